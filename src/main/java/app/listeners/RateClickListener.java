package app.listeners;

import android.view.View;

import big.joker.movetosdcard.Start_Activity_Big_Joker;

public class RateClickListener implements View.OnClickListener {
    public final Start_Activity_Big_Joker activity;

    public RateClickListener(Start_Activity_Big_Joker activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.openUrl(new StringBuilder("market://details?id=").append(this.activity.getPackageName()).toString());
    }
}
