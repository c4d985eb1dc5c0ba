// Stand-in for the Facebook Audience Network SDK (not rebuilt here): only the members this app calls.
package com.facebook.ads.internal.settings;

public class AdInternalSettings {
    /**
     * The hash is ignored here; the real SDK registers it for test ads.
     */
    public static void addTestDevice(String deviceHash) {
    }
}
