// Stand-in for the AdMob interstitial (not rebuilt here), under the names this app calls: only those members.
// The built ad request.
package c.c.b.a.f.a;

import android.os.Bundle;

public class vca {
    public final Bundle extras;

    public vca(Bundle extras) {
        this.extras = extras;
    }
}
