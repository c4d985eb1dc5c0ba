/*
 * Overrides five methods of b_2 and keeps none of them beyond logging: d and a(int) write lines
 * under the Admob tag, and a(), c() and e() are empty.
 */
package app.listeners;

import android.util.Log;

import big.joker.movetosdcard.SplashActivity;

public class SplashAdListener extends c.c.b.a.a.b_2 {
    /**
     * The activity argument is not kept.
     */
    public SplashAdListener(SplashActivity activity) {
    }

    @Override
    public void d() {
        Log.e("TAG Admob", "The interstitial loaded.");
    }

    @Override
    public void a(int i) {
        Log.e("TAG Admob", "The interstitial wasn't loaded yet :" + i);
    }

    @Override
    public void a() {
    }

    @Override
    public void c() {
    }

    @Override
    public void e() {
    }
}
