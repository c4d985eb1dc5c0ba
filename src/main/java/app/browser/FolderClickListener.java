/*
 * Handles a tap on a row: a directory path is pushed on the adapter's pathStack and the activity
 * is asked to show it, while taps on plain files do nothing.
 */
package app.browser;

import android.view.View;

import app.util.AppConstants;

import java.io.File;

public class FolderClickListener implements View.OnClickListener {

    public final FileAdapter.FileViewHolder holder;
    private final FileAdapter adapter;

    public FolderClickListener(FileAdapter.FileViewHolder holder, FileAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // An emptied stack is re-seeded with the external storage root before the new folder is
        // pushed on top.
        if (adapter.pathStack.isEmpty()) {
            adapter.history.paths.add(AppConstants.externalRoot);
            adapter.pathStack = adapter.history.paths;
        }

        File folder = new File(adapter.visibleFiles.get(holder.getAdapterPosition()).path);

        if (folder.isDirectory()) {
            // update file browsing
            adapter.pathStack.push(folder.toString());

            // navigation
            adapter.activity.showFolder(folder.toString());
        }
    }
}
