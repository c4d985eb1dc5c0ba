package app.listeners;

import big.joker.movetosdcard.MainActivity;

import java.lang.ref.WeakReference;

public class StartSearchTaskRunnable implements Runnable {
    public final MainActivity activity;

    public StartSearchTaskRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // This is identical to StartLoadTaskRunnable. The handle in copyTask is the one
        // StopClickListener cancels.
        this.activity.copyTask = this.activity.new FileCopyTask(new WeakReference<>(this.activity)).execute(new String[0]);
    }
}
