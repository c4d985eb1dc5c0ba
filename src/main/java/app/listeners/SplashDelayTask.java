package app.listeners;

import big.joker.movetosdcard.SplashActivity;

public class SplashDelayTask implements Runnable {
    public final SplashActivity activity;

    public SplashDelayTask(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public void run() {
        // This defers openStartActivity until the runnable is run.
        SplashActivity.openStartActivity(this.activity);
    }
}
