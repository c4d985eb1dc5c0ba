/*
 * Forwards a click on whatever view it is attached to into MainActivity.handleBack, without
 * checking which view was clicked.
 */
package app.listeners;

import android.view.View;

import big.joker.movetosdcard.MainActivity;

public class BackClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public BackClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.handleBack();
    }
}
