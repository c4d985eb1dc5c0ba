/*
 * On click, opens MainActivity and then asks the start activity to show its interstitial ad.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import big.joker.movetosdcard.MainActivity;
import big.joker.movetosdcard.Start_Activity_Big_Joker;

public class StartClickListener implements View.OnClickListener {
    public final Start_Activity_Big_Joker activity;

    public StartClickListener(Start_Activity_Big_Joker activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.startActivity(new Intent(this.activity, MainActivity.class));
        // startActivity only queues the launch, so this ad request runs while MainActivity is
        // still starting.
        this.activity.showInterstitialAd();
    }
}
