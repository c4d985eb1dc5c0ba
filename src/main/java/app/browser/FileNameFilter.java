package app.browser;

import android.widget.Filter;

import app.model.FileItem;

import java.util.ArrayList;

/**
 * Filters rows by a case-insensitive substring match on the file name. It writes the result
 * straight into the static visibleFiles list, which every adapter shares.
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
        // An empty query shows every file by pointing visibleFiles at allFiles itself, without
        // making a copy.
        if (query.isEmpty()) {
            FileAdapter.visibleFiles = adapter.allFiles;
        } else {
            ArrayList<FileItem> filtered = new ArrayList<>();
            for (FileItem file : adapter.allFiles) {
                // Both sides are lowercased, so the query "pho" matches the name "Photo.jpg".
                if (file.name.toLowerCase().contains(query.toLowerCase())) {
                    filtered.add(file);
                }
            }

            FileAdapter.visibleFiles = filtered;
        }

        FilterResults results = new FilterResults();
        results.values = FileAdapter.visibleFiles;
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
