// Stand-in for the AdMob interstitial (not rebuilt here), under the names this app calls: only those members.
// The interstitial: a(String) sets the ad unit, a(b_2) the listener; a_5 loads (a), tells whether it
// is loaded (b) and shows (c). A load succeeds with no network, reported to the listener on the main
// thread as the real one is; showing shows nothing.
package c.c.b.a.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import c.c.b.a.f.a.vca;

public class i {
    public b_2 listener;
    public final Loader a_5 = new Loader();

    public i(Context context) {
    }

    public void a(String adUnitId) {
    }

    public void a(b_2 listener) {
        this.listener = listener;
    }

    public class Loader {
        public boolean loaded;

        public void a(vca request) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    loaded = true;
                    if (listener != null) {
                        listener.d();
                    }
                }
            });
        }

        public boolean b() {
            return loaded;
        }

        public void c() {
            loaded = false;
            if (listener != null) {
                listener.e();
            }
        }
    }
}
