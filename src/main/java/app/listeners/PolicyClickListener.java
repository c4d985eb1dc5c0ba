/*
 * Opens the static privacyPolicyUrl address through the activity's openUrl on each click; the
 * tests compare the opened address against the same field.
 */
package app.listeners;

import android.view.View;

import big.joker.movetosdcard.Start_Activity_Big_Joker;

public class PolicyClickListener implements View.OnClickListener {
    public static String privacyPolicyUrl = "https://example.com/YOUR_PRIVACY_POLICY";
    public final Start_Activity_Big_Joker activity;

    public PolicyClickListener(Start_Activity_Big_Joker activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.openUrl(privacyPolicyUrl);
    }
}
