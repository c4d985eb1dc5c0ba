/*
 * Sets the folder progress bar to the share of selected paths processed so far.
 */
package app.listeners;

import big.joker.movetosdcard.MainActivity;

import app.util.AppConstants;

public class UpdateProgressRunnable implements Runnable {
    public final MainActivity.FileCopyTask holder;

    public UpdateProgressRunnable(MainActivity.FileCopyTask task) {
        this.holder = task;
    }

    @Override
    public void run() {
        MainActivity activity = (MainActivity) holder.activityRef.get();
        // The division comes before the scaling by 100, and the result is then truncated to int.
        activity.folderProgress.setProgress((int) (activity.progressCount / AppConstants.selectedPaths.size() * 100.0d));
    }
}
