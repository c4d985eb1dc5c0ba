/*
 * Starts a move by setting MainActivity.isMove to true and then opening destination selection.
 */
package app.listeners;

import android.view.View;

import big.joker.movetosdcard.MainActivity;

public class MoveClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public MoveClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Set before chooseDestination so the mode is already in place when selection begins.
        this.activity.isMove = true;
        this.activity.chooseDestination();
    }
}
