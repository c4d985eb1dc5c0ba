/*
 * Dialog button handler that opens this app's own details page in system settings. It starts the
 * page for a result, so the activity hears back when the user returns from settings.
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import big.joker.movetosdcard.MainActivity;

public class PermissionOkListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public PermissionOkListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The result comes back to onActivityResult under 1001, which checks the permissions again.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", this.activity.getPackageName(), null));
        this.activity.startActivityForResult(intent, 1001);
    }
}
