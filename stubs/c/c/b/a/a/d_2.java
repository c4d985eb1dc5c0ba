// Stand-in for the AdMob interstitial (not rebuilt here), under the names this app calls: only those members.
// The ad request; its builder a_2 holds the request's extras in a.
package c.c.b.a.a;

import android.os.Bundle;

public class d_2 {
    public static class a_2 {
        public final Bundle a = new Bundle();
    }
}
