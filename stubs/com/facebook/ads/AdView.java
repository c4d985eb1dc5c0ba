// Stand-in for the Facebook Audience Network SDK (not rebuilt here): only the members this app calls.
// A banner that is "loaded" at once with no network and shows nothing.
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class AdView extends View implements Ad {
    public boolean loaded;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        // A 50 dp high banner across its container, as the real one is laid out.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (50 * context.getResources().getDisplayMetrics().density)));
    }

    public void loadAd() {
        loaded = true;
    }
}
