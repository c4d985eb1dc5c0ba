/*
 * Shows a Facebook native ad once it has loaded, but only if it is still the activity's current
 * native ad; errors are logged, and the other callbacks do nothing.
 */
package app.listeners;

import android.util.Log;

import big.joker.movetosdcard.Start_Activity_Big_Joker;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;

public class NativeAdListener implements com.facebook.ads.NativeAdListener {
    public final Start_Activity_Big_Joker activity;

    public NativeAdListener(Start_Activity_Big_Joker activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        Log.e("FB Ad TAG", new StringBuilder("The native wasn't loaded yet, Error Code : ").append(adError.getErrorMessage()).toString());
        Log.e("FB Ad TAG", "rrrrr : " + adError.getErrorCode());
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // The identity check ignores a load callback from an ad that the activity has since
        // replaced, so a replaced ad is not shown from here.
        if (Start_Activity_Big_Joker.getNativeAd(this.activity) != null && Start_Activity_Big_Joker.getNativeAd(this.activity) == ad) {
            Start_Activity_Big_Joker.showNativeAd(this.activity, Start_Activity_Big_Joker.getNativeAd(this.activity));
        }
    }

    /**
     * Click, impression and media-download callbacks are left empty.
     */
    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
    }
}
