/*
 * Sets MainActivity's file progress bar to the share of bytes done; for example, 250 of 1000 bytes
 * gives 250*100/1000 = 25.
 */
package app.listeners;

import big.joker.movetosdcard.MainActivity;

public class ProgressPercentRunnable implements Runnable {
    public final long currentByte;
    public final MainActivity.FileCopyTask holder;
    public final long totalByte;


    public ProgressPercentRunnable(MainActivity.FileCopyTask task, long currentByte, long totalByte) {
        this.holder = task;
        this.currentByte = currentByte;
        this.totalByte = totalByte;
    }

    /**
     * Multiplying before dividing keeps integer precision, and a totalByte of zero throws
     * ArithmeticException.
     */
    @Override
    public void run() {
        ((MainActivity) holder.activityRef.get()).fileProgress.setProgress((int) (this.currentByte * 100L / this.totalByte));
    }
}
