package app.util;

import java.io.File;
import java.text.DecimalFormat;

/**
 * Size helpers for the browser: the readable text of a byte count, the size of a file or folder
 * tree, and the number of entries in a folder.
 */
public class FileSizeUtils {
    public static final String[] UNITS = {"B", "KB", "MB", "GB", "TB"};

    // For example, 1536 gives "1.5 KB". Zero or less gives "0", as the total label starts.
    public static String formatSize(long size) {
        if (size <= 0) return "0";
        // The group is the whole part of log base 1024, capped at TB so larger sizes still index
        // UNITS. For example, 2 MB gives group 2 and "2 MB".
        int group = Math.min((int) (Math.log10(size) / Math.log10(1024)), UNITS.length - 1);
        return new DecimalFormat("#,##0.#").format(size / Math.pow(1024, group)) + " " + UNITS[group];
    }

    // The length of a file, or the summed length of every file below a folder.
    public static long sizeOf(File file) {
        File[] children = file.listFiles();
        // listFiles is null for a plain file, or when a folder can't be listed; then the entry's
        // own length counts.
        if (children == null) return file.length();
        long total = 0;
        for (File child : children) {
            total += sizeOf(child);
        }
        return total;
    }

    // The number of entries directly in a folder; 0 for a file.
    public static int countEntries(File file) {
        String[] list = file.list();
        return list == null ? 0 : list.length;
    }
}
