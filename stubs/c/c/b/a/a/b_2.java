// Stand-in for the AdMob interstitial (not rebuilt here), under the names this app calls: only those members.
// The ad listener: d() loaded, a(int) failed with a code, e() opened, c() left the app, a() closed.
package c.c.b.a.a;

public abstract class b_2 {
    public void a() {
    }

    public void a(int errorCode) {
    }

    public void c() {
    }

    public void d() {
    }

    public void e() {
    }
}
