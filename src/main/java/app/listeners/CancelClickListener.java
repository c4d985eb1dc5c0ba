package app.listeners;

import android.view.View;

import big.joker.movetosdcard.MainActivity;

public class CancelClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public CancelClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // This only dismisses the dialog. Unlike StopClickListener, it leaves copyTask running and
        // cancelled unchanged.
        this.activity.progressDialog.dismiss();
    }
}
