/*
 * Stops a copy by cancelling copyTask with interruption, closing the progress dialog and setting
 * cancelled.
 */
package app.listeners;

import android.view.View;

import big.joker.movetosdcard.MainActivity;

public class StopClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public StopClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // copyTask must already be set; if it is null, this throws before the dialog closes.
        this.activity.copyTask.cancel(true);
        this.activity.progressDialog.dismiss();
        this.activity.cancelled = true;
    }
}
