/*
 * FolderScanRunnable posts this 700 ms after listing a folder; it then launches a new SizeCalcTask
 * on that activity with no arguments.
 */
package app.listeners;

import big.joker.movetosdcard.MainActivity;

public class ScanTaskPostRunnable implements Runnable {
    public final FolderScanRunnable folderScanner;

    public ScanTaskPostRunnable(FolderScanRunnable folderScanner) {
        this.folderScanner = folderScanner;
    }

    @Override
    public void run() {
        MainActivity mainActivity = this.folderScanner.activity;
        // The handle is kept in sizeTask, replacing any earlier one.
        mainActivity.sizeTask = mainActivity.new SizeCalcTask().execute(new Void[0]);
    }
}
