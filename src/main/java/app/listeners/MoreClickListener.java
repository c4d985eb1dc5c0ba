/*
 * Opens the static moreAppsUrl store search address through the activity's openUrl on each click;
 * the field is shared, and the tests read it back to check the address.
 */
package app.listeners;

import android.view.View;

import big.joker.movetosdcard.Start_Activity_Big_Joker;

public class MoreClickListener implements View.OnClickListener {
    public static String moreAppsUrl = "market://search?q=pub:YOUR_DEVELOPER_NAME";
    public final Start_Activity_Big_Joker activity;

    public MoreClickListener(Start_Activity_Big_Joker activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.openUrl(moreAppsUrl);
    }
}
