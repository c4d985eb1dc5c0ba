package app.listeners;

import big.joker.movetosdcard.MainActivity;

import java.lang.ref.WeakReference;

public class StartLoadTaskRunnable implements Runnable {
    public final MainActivity activity;

    public StartLoadTaskRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // This is identical to StartSearchTaskRunnable. The new task replaces copyTask, which
        // StopClickListener cancels.
        this.activity.copyTask = this.activity.new FileCopyTask(new WeakReference<>(this.activity)).execute(new String[0]);
    }
}
