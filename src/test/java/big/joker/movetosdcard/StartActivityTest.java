/*
 * Robolectric tests of the start screen, built fresh through create, start and resume before each
 * test. They check its full-screen window, the underlined policy link and where the native ad is
 * placed. They also check that each button starts the expected intent, and that rating with no app
 * able to open the link shows a toast instead.
 */
package big.joker.movetosdcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.facebook.ads.AdChoicesView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import app.listeners.MoreClickListener;
import app.listeners.PolicyClickListener;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
    private Start_Activity_Big_Joker activity;
    private ShadowActivity shadow;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Start_Activity_Big_Joker.class).setup().get();
        shadow = shadowOf(activity);
    }

    @Test
    public void showsFullScreenWithUnderlinedPolicyAndTheNativeAd() {
        // FLAG_FULLSCREEN is one bit of the window flags, so it is tested by masking.
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        Spanned policy = (Spanned) activity.policyText.getText();
        assertEquals("Privacy Policy", policy.toString());
        // Exactly one underline span must cover the policy text.
        assertEquals(1, policy.getSpans(0, policy.length(), UnderlineSpan.class).length);

        ViewGroup container = activity.findViewById(R.id.native_ad_container);
        // The native ad view must be the only child of its container, and the first child of its
        // ad choices container must be an AdChoicesView.
        assertEquals(1, container.getChildCount());
        assertTrue(container.getChildAt(0) == activity.nativeAdView);
        ViewGroup adChoices = activity.nativeAdView.findViewById(R.id.ad_choices_container);
        assertTrue(adChoices.getChildAt(0) instanceof AdChoicesView);
    }

    @Test
    public void buttonsOpenTheirPagesAndStartShowsTheInterstitial() {
        // Start uses up the loaded interstitial: it is loaded before the click and not after, and
        // MainActivity is started.
        assertTrue(activity.interstitialAd.isAdLoaded());
        activity.startButton.performClick();
        assertEquals(MainActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertFalse(activity.interstitialAd.isAdLoaded());

        // Rate, More and Policy each start ACTION_VIEW with their address; the rate address is
        // built from the package name.
        activity.rateButton.performClick();
        assertView("market://details?id=big.joker.movetosdcard", shadow.getNextStartedActivity());
        activity.moreButton.performClick();
        assertView(MoreClickListener.moreAppsUrl, shadow.getNextStartedActivity());
        activity.policyText.performClick();
        assertView(PolicyClickListener.privacyPolicyUrl, shadow.getNextStartedActivity());

        activity.shareButton.performClick();
        // Share starts a chooser, and the wrapped send intent is read back from its EXTRA_INTENT.
        Intent chooser = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("market://details?id=big.joker.movetosdcard", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void rateWithNothingToOpenItShowsAToast() {
        // With activity checking on, a start that no installed activity can handle throws; the
        // rate click answers that case with a toast.
        shadowOf(activity.getApplication()).checkActivities(true);
        activity.rateButton.performClick();
        assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Checks a view intent's action and data string together.
     */
    private static void assertView(String url, Intent intent) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(url, intent.getDataString());
    }
}
