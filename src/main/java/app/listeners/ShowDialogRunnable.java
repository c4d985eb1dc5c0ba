/*
 * Shows MainActivity's progress dialog through the copy task's weak reference; a cleared reference
 * makes this throw NullPointerException.
 */
package app.listeners;

import big.joker.movetosdcard.MainActivity;

public class ShowDialogRunnable implements Runnable {
    public final MainActivity.FileCopyTask holder;

    public ShowDialogRunnable(MainActivity.FileCopyTask task) {
        this.holder = task;
    }

    @Override
    public void run() {
        ((MainActivity) this.holder.activityRef.get()).progressDialog.show();
    }
}
