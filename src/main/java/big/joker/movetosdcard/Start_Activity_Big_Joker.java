/*
 * Runs the full-screen start screen: it wires the start, rate, more, share and privacy policy
 * views to their listener classes, loads a native ad and renders it into native_ad_container
 * through renderNativeAd. One interstitial ad is kept; it is reloaded on each onResume and
 * released when replaced or when the activity is destroyed. getNativeAd and showNativeAd are
 * static accessors taking the activity as a parameter, and openUrl opens a link in whatever app
 * handles it.
 */
package big.joker.movetosdcard;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.listeners.AdConfig;
import app.listeners.InterstitialAdListener;
import app.listeners.MoreClickListener;
import app.listeners.NativeAdListener;
import app.listeners.PolicyClickListener;
import app.listeners.RateClickListener;
import app.listeners.ShareClickListener;
import app.listeners.StartClickListener;

import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdIconView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;

import java.util.ArrayList;
import java.util.List;

public class Start_Activity_Big_Joker extends Activity {
    public ImageView startButton;
    public ImageView moreButton, rateButton, shareButton;
    public TextView policyText;
    public NativeAd nativeAd;

    public LinearLayout adContainer;

    public LinearLayout nativeAdView;
    public InterstitialAd interstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start___big__joker);

        // FLAG_FULLSCREEN hides the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        moreButton = findViewById(R.id.more);
        rateButton = findViewById(R.id.rate);
        shareButton = findViewById(R.id.share);
        policyText = findViewById(R.id.policy);
        // The UnderlineSpan covers the whole string, from 0 to its length of 14, so the entire
        // label is underlined.
        SpannableString spannableString = new SpannableString("Privacy Policy");
        spannableString.setSpan(new UnderlineSpan(), 0, spannableString.length(), 0);
        policyText.setText(spannableString);

        nativeAd = new NativeAd(this, AdConfig.fbNativeAdId);
        nativeAd.setAdListener(new NativeAdListener(this));
        // loadAd returns at once; the ad arrives later through NativeAdListener.
        nativeAd.loadAd();
        startButton = findViewById(R.id.start);
        startButton.setOnClickListener(new StartClickListener(this));
        rateButton.setOnClickListener(new RateClickListener(this));
        moreButton.setOnClickListener(new MoreClickListener(this));
        policyText.setOnClickListener(new PolicyClickListener(this));
        shareButton.setOnClickListener(new ShareClickListener(this));
    }

    public static NativeAd getNativeAd(Start_Activity_Big_Joker activity) {
        return activity.nativeAd;
    }

    public static void showNativeAd(Start_Activity_Big_Joker activity, NativeAd ad) {
        activity.renderNativeAd(ad);
    }

    public void loadInterstitialAd() {
        // The ad that this one replaces is released first.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        interstitialAd = new InterstitialAd(this, AdConfig.fbInterstitialAdId);
        interstitialAd.setAdListener(new InterstitialAdListener(this));
        // A new InterstitialAdListener is attached to each new ad; until loading completes,
        // showInterstitialAd only logs.
        interstitialAd.loadAd();

    }

    public final void renderNativeAd(final NativeAd nativeAd) {
        // Detaches the ad from any views it was registered with before it is bound to the freshly
        // inflated layout.
        nativeAd.unregisterView();

        adContainer = findViewById(R.id.native_ad_container);

        LayoutInflater inflater = LayoutInflater.from(Start_Activity_Big_Joker.this);
        // Inflated with adContainer as parent so its layout params resolve, but not attached; it
        // is added below after the container is cleared.
        nativeAdView = (LinearLayout) inflater.inflate(R.layout.native_ad_layout_1, adContainer, false);

        if (adContainer != null) {
            // Clearing first keeps repeated renders from stacking several ad layouts in the
            // container.
            adContainer.removeAllViews();
        }

        adContainer.addView(nativeAdView);

        // Looked up through the activity's view tree, which now includes the just-added
        // nativeAdView; the AdChoices view is inserted at index 0, ahead of any other child.
        LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
        AdChoicesView adChoicesView = new AdChoicesView(Start_Activity_Big_Joker.this, nativeAd, true);
        adChoicesContainer.addView(adChoicesView, 0);

        AdIconView nativeAdIcon = nativeAdView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = nativeAdView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = nativeAdView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = nativeAdView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = nativeAdView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = nativeAdView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = nativeAdView.findViewById(R.id.native_ad_call_to_action);


        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Only the title and the call-to-action button take ad clicks; the body, social context
        // and sponsored label do not.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        nativeAd.registerViewForInteraction(nativeAdView, nativeAdMedia, nativeAdIcon, clickableViews);
    }

    /**
     * Uri.parse does not validate the string; if no installed app accepts the VIEW intent, the
     * ActivityNotFoundException is caught and a long toast is shown instead.
     */
    public void openUrl(String url) {

        // Mở URL với Intent
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);

        // Kiểm tra xem có ứng dụng nào trên thiết bị hỗ trợ mở URL không
        try {
            // Mở URL với ứng dụng tương ứng
            startActivity(intent);
        } catch (ActivityNotFoundException e) {

            // Nếu không có ứng dụng nào hỗ trợ, hiển thị thông báo lỗi
            Toast.makeText(this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();


        }
    }

    public void showInterstitialAd() {
        // Shows only a fully loaded ad; otherwise it logs and returns, so callers need not check
        // readiness themselves.
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        } else {

            Log.d("Tag FB", "Interstitial ad is not loaded or not ready to be displayed!");
        }
    }





    @Override
    public void onResume() {
        super.onResume();
        // Loads a new interstitial on every resume, replacing the previous one.
        loadInterstitialAd();
    }

    @Override
    public void onDestroy() {
        // Releases the current interstitial before the superclass teardown.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }
}
