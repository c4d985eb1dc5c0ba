/*
 * Moves MainActivity's file list to the parent folder of the given file, reaching the activity
 * through the copy task's weak reference.
 */
package app.listeners;

import android.util.Log;

import big.joker.movetosdcard.MainActivity;

import java.io.File;

public class ProcessParentPathRunnable implements Runnable {
    public final MainActivity.FileCopyTask holder;
    public final File file;

    public ProcessParentPathRunnable(MainActivity.FileCopyTask task, File file) {
        this.holder = task;
        this.file = file;
    }

    @Override
    public void run() {
        // A file with no parent, such as a root, leaves the list where it is.
        if (this.file.getParentFile() != null) {
            String tempPath = this.file.getParentFile().getAbsolutePath();
            Log.d("pathssss", tempPath);
            // Any exception is printed and swallowed, including the null dereference that happens
            // once the activity reference has been cleared.
            try {
                ((MainActivity) holder.activityRef.get()).adapter.navigateTo(tempPath);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
