package app.listeners;

import android.view.View;

import big.joker.movetosdcard.MainActivity;

public class CopyClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public CopyClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // This is the same flow as MoveClickListener, but with isMove false.
        this.activity.isMove = false;
        this.activity.chooseDestination();
    }
}
