package app.listeners;

import android.os.Handler;
import android.view.View;

import app.model.FileItem;
import app.util.AppConstants;

import big.joker.movetosdcard.MainActivity;

import java.io.File;
import java.util.ArrayList;

public class FolderScanRunnable implements Runnable {
    public final MainActivity activity;
    public final String path;

    public FolderScanRunnable(MainActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public void run() {
        // At the external root the back row is hidden. Anywhere else it is shown with the path.
        if (this.path.equals(AppConstants.externalRoot)) {
            this.activity.backLayout.setVisibility(View.GONE);
        } else {
            this.activity.fullPathView.setText(this.path);
            this.activity.backLayout.setVisibility(View.VISIBLE);
        }
        this.activity.fileSizeView.setText("0");
        this.activity.fileItems = new ArrayList<>();
        // listFiles returns null for a non-directory or an I/O error. In that case no task is
        // scheduled, but the emptied list is still refreshed.
        File[] files = new File(this.path).listFiles();
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                // currentItem ends up holding the last file listed.
                this.activity.currentItem = new FileItem(files[i].getPath(), files[i].getName(), false);
                this.activity.fileItems.add(this.activity.currentItem);
            }
            // The Handler binds to the calling thread's Looper. SizeCalcTask starts 700 ms later.
            new Handler().postDelayed(new ScanTaskPostRunnable(this), 700);
        }
        this.activity.refreshList();
    }
}
