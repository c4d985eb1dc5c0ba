/*
 * One row's data: name, path, byte size, selection flag and a folder entry count.
 */
package app.model;

/**
 * size is -1 until setSize is called, and entryCount defaults to -1.
 */
public class FileItem {
    public String name;
    public String path;
    public long size;
    public boolean selected;
    public int entryCount = -1;

    public  FileItem(String path, String name, boolean selected){
        this.size = -1;
        this.name = name;
        this.path = path;
        this.selected = selected;
    }

    public Long getSize() {
        return size;
    }

    /**
     * The boxed Long is unboxed into the primitive field, so passing null throws
     * NullPointerException.
     */
    public void setSize(Long size) {
        this.size = size;
    }
}
