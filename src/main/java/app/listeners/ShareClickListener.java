/*
 * Shares this app's store details link as plain text. It builds a send intent and starts it inside
 * a system chooser, so the user picks which app receives the text.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import big.joker.movetosdcard.Start_Activity_Big_Joker;

public class ShareClickListener implements View.OnClickListener {
    public final Start_Activity_Big_Joker activity;

    public ShareClickListener(Start_Activity_Big_Joker activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The same store link that RateClickListener opens.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, new StringBuilder("market://details?id=").append(this.activity.getPackageName()).toString());
        // The chooser is shown even when the device has a default share target.
        this.activity.startActivity(Intent.createChooser(intent, "Share"));
    }
}
