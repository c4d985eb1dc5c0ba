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
        MainActivity mainActivity = this.activity;
        // This is identical to StartSearchTaskRunnable. The new task replaces copyTask, which
        // StopClickListener cancels.
        mainActivity.copyTask = mainActivity.new FileCopyTask(new WeakReference<>(mainActivity)).execute(new String[0]);
    }
}
