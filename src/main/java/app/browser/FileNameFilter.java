package app.browser;

import android.widget.Filter;

import app.model.FileItem;

import java.util.ArrayList;

/**
 * Filters rows by a case-insensitive substring match on the file name. The result reaches the
 * static visibleFiles list, which every adapter shares, only in publishResults on the UI thread.
 */
public class FileNameFilter extends Filter {

    public final FileAdapter adapter;

    public FileNameFilter(FileAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public FilterResults performFiltering(CharSequence constraint) {
        String query = constraint.toString();
        ArrayList<FileItem> filtered;
        // An empty query shows every file by pointing the result at allFiles itself, without
        // making a copy.
        if (query.isEmpty()) {
            filtered = adapter.allFiles;
        } else {
            filtered = new ArrayList<>();
            for (FileItem file : adapter.allFiles) {
                // Both sides are lowercased, so the query "pho" matches the name "Photo.jpg".
                if (file.name.toLowerCase().contains(query.toLowerCase())) {
                    filtered.add(file);
                }
            }
        }

        FilterResults results = new FilterResults();
        results.values = filtered;
        return results;
    }

    @Override
    public void publishResults(CharSequence constraint, FilterResults results) {
        // This cast is unchecked; it holds because performFiltering always stores an
        // ArrayList<FileItem> in results.values.
        FileAdapter.visibleFiles = (ArrayList<FileItem>) results.values;
        // notify the adapter's observers that the data changed
        adapter.notifyDataSetChanged();
    }
}
