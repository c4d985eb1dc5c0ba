/*
 * Handles a tap on a row's checkbox: it adds or removes the row's file size in the adapter's
 * running totalSize and its path in the shared static AppConstants.selectedPaths list, then
 * reports the new total and the row position to the adapter's selectionListener.
 */
package app.browser;

import android.view.View;

import app.util.AppConstants;

public class CheckBoxClickListener implements View.OnClickListener {

    public final FileAdapter.FileViewHolder holder;
    private final FileAdapter adapter;

    public CheckBoxClickListener(FileAdapter.FileViewHolder holder, FileAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    /**
     * The row position is read at click time, so a recycled holder maps to its current row. The
     * third callback argument is the selected flag before the click; for example, with totalSize
     * 1000, selecting a 250-byte file reports 1250 and false, and deselecting it reports 1000 and
     * true. The item's selected flag is only read here, never written.
     */
    @Override
    public void onClick(View v) {

        // not selected yet
        if (!adapter.visibleFiles.get(holder.getAdapterPosition()).selected) {
            // add total size when file selected
            adapter.totalSize += adapter.visibleFiles.get(holder.getAdapterPosition()).getSize();

            // add to select path
            AppConstants.selectedPaths.add(adapter.visibleFiles.get(holder.getAdapterPosition()).path);

            // notify select
            adapter.selectionListener.onSelectionChanged(adapter.totalSize, holder.getAdapterPosition(), false);
        } else {
            // already selected

            // none file selected
            if (AppConstants.selectedPaths == null) return;

            // decrease
            adapter.totalSize -= adapter.visibleFiles.get(holder.getAdapterPosition()).getSize();

            // remove selected path
            if (AppConstants.selectedPaths.contains(adapter.visibleFiles.get(holder.getAdapterPosition()).path))
                AppConstants.selectedPaths.remove(adapter.visibleFiles.get(holder.getAdapterPosition()).path);

            // notify
            adapter.selectionListener.onSelectionChanged(adapter.totalSize, holder.getAdapterPosition(), true);
        }

    }
}
