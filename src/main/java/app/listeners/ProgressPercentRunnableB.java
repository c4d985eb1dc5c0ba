/*
 * Behaves the same as ProgressPercentRunnable: it pushes a byte-based percentage to the file
 * progress bar.
 */
package app.listeners;

import big.joker.movetosdcard.MainActivity;

public class ProgressPercentRunnableB implements Runnable {
    public final long currentByte;
    public final MainActivity.FileCopyTask holder;
    public final long totalByte;

    public ProgressPercentRunnableB(MainActivity.FileCopyTask task, long currentByte, long totalByte) {
        this.holder = task;
        this.currentByte = currentByte;
        this.totalByte = totalByte;
    }

    /**
     * currentByte*100 is computed as a long before dividing, so large byte counts stay exact; for
     * example, 3 of 4 bytes gives 75.
     */
    @Override
    public void run() {
        ((MainActivity) this.holder.activityRef.get()).fileProgress.setProgress((int) (this.currentByte * 100L / this.totalByte));
    }
}
