/*
 * Four public, non-final static strings hold ad identifiers, one for AdMob and three for Facebook
 * ads, so any code can reassign them.
 */
package app.listeners;

public class AdConfig {
    public static String admobInterstitialUnitId = "YOUR_ADMOB_AD_UNIT_ID";
    public static String fbBannerAdId = "YOUR_FB_BANNER_PLACEMENT_ID";
    public static String fbInterstitialAdId = "YOUR_FB_INTERSTITIAL_PLACEMENT_ID";
    public static String fbNativeAdId = "YOUR_FB_NATIVE_PLACEMENT_ID";
}
