/*
 * Checks the splash screen's timing. On setup it asks for storage permissions under request code
 * 1001. Back pressed while waiting neither finishes it nor starts anything, and at the
 * three-second mark it starts Start_Activity_Big_Joker and finishes itself.
 */
package big.joker.movetosdcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void asksForStorageThenOpensTheStartScreenAfterThreeSeconds() {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);

        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        assertEquals(1001, request.requestCode);
        // Index 1 of the requested array must be the write permission.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[1]);
        assertTrue(activity.interstitialAd.a_5.b());
        // Clears any starts queued during setup, so the later checks see only the timed start.
        shadow.clearNextStartedActivities();

        // Back is pressed at once, and two seconds on nothing has started and the activity is not
        // finishing.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(activity.isFinishing());
        assertNull(shadow.getNextStartedActivity());

        // One more second reaches the three-second mark.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent started = shadow.getNextStartedActivity();
        assertNotNull(started);
        assertEquals(Start_Activity_Big_Joker.class.getName(), started.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertFalse(activity.interstitialAd.a_5.b());
    }
}
