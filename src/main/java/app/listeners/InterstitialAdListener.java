/*
 * Receives Facebook interstitial callbacks and only writes each one to the log; it keeps no state
 * and changes no UI.
 */
package app.listeners;

import android.util.Log;

import big.joker.movetosdcard.Start_Activity_Big_Joker;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;

public class InterstitialAdListener implements com.facebook.ads.InterstitialAdListener {

    /**
     * The activity argument is accepted but not stored, so none of these callbacks can reach the
     * activity.
     */
    public InterstitialAdListener(Start_Activity_Big_Joker activity) {
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        Log.e("Tag FB", "Interstitial ad displayed.");
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        Log.e("Tag FB", "Interstitial ad dismissed.");
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // The failure message goes under one tag and the numeric error code under another, so
        // filtering the log by a single tag shows only half of the error.
        Log.e("Tag FB", new StringBuilder("Interstitial ad failed to load: ").append(adError.getErrorMessage()).toString());
        Log.e("FB Ad TAG", "rrrrr : " + adError.getErrorCode());
    }

    @Override
    public void onAdLoaded(Ad ad) {
        Log.d("Tag FB", "Interstitial ad is loaded and ready to be displayed!");
    }

    @Override
    public void onAdClicked(Ad ad) {
        Log.d("Tag FB", "Interstitial ad clicked!");
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        Log.d("Tag FB", "Interstitial ad impression logged!");
    }
}
