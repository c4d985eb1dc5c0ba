/*
 * Clears the whole selection: it unchecks every visible file, sets the size label to 0, empties
 * the shared selected paths and then notifies the selection listener.
 */
package app.listeners;

import app.browser.FileAdapter;
import app.util.AppConstants;

import big.joker.movetosdcard.MainActivity;

public class ResetStateRunnable implements Runnable {
    public final MainActivity.FileCopyTask holder;

    public ResetStateRunnable(MainActivity.FileCopyTask task) {
        this.holder = task;
    }

    @Override
    public void run() {
        for (int i = 0; i < FileAdapter.visibleFiles.size(); i++) {
            FileAdapter.visibleFiles.get(i).selected = false;
        }
        ((MainActivity) holder.activityRef.get()).fileSizeView.setText("0");
        // Emptying the set before calling the listener means the listener sees an empty selection.
        AppConstants.selectedPaths.clear();
        ((MainActivity) holder.activityRef.get()).adapter.selectionListener.onSelectionChanged();
    }
}
