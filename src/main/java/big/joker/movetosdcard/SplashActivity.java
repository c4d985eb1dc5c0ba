/*
 * Shows the splash screen while an interstitial ad loads and storage permissions are requested,
 * then runs SplashDelayTask after 3000 ms. startNextActivity opens Start_Activity_Big_Joker, tries
 * to show the interstitial and finishes the splash; openStartActivity is a static route to it.
 */
package big.joker.movetosdcard;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.core.content.ContextCompat;

import app.listeners.AdConfig;
import app.listeners.SplashAdListener;
import app.listeners.SplashDelayTask;

import c.c.b.a.a.d_2;
import c.c.b.a.a.i;
import c.c.b.a.f.a.vca;

import com.facebook.ads.internal.settings.AdInternalSettings;

public class SplashActivity extends Activity {
    public i interstitialAd;

    public String[] arrPermission = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE

    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        loadInterstitial();
        // Handler() binds to the calling thread's looper, the main thread here, so the task runs
        // on the UI thread 3000 ms after onCreate.
        new Handler().postDelayed(new SplashDelayTask(SplashActivity.this), 3000);

        AdInternalSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");

        checkPermissions();
    }

    public void checkPermissions() {
        // Both storage permissions are requested together with code 1001 when any is missing on
        // API 23 or later; the request is asynchronous and onCreate carries on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !isPermissionGranted(SplashActivity.this, arrPermission)) {
            requestPermissions(arrPermission, 1001);
        }
    }

    /**
     * Returns false at the first permission not granted; below API 23, or with a null context or
     * array, it returns true.
     */
    private boolean isPermissionGranted(Context context, String[] permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    public void loadInterstitial() {
        interstitialAd = new i(this);
        interstitialAd.a(AdConfig.admobInterstitialUnitId);
        d_2.a_2 requestBuilder = new d_2.a_2();
        vca adRequest = new vca(requestBuilder.a);
        interstitialAd.a_5.a(adRequest);
        interstitialAd.a(new SplashAdListener(SplashActivity.this));
    }

    public static void openStartActivity(SplashActivity activity) {
        activity.startNextActivity();
    }

    public final void startNextActivity() {
        Intent intent = new Intent(SplashActivity.this, Start_Activity_Big_Joker.class);
        startActivity(intent);
        showInterstitial();
        // finish() drops the splash from the back stack, so pressing back on the start screen does
        // not return here.
        finish();
    }

    public void showInterstitial() {
        // When this check fails, only an error is logged and navigation goes ahead without the ad.
        if (interstitialAd != null && interstitialAd.a_5.b()) {
            interstitialAd.a_5.c();
        } else {
            Log.e("TAG Admob", "The interstitial wasn't loaded yet.");
        }
    }


    /**
     * Empty body, so pressing back does nothing while the splash is shown.
     */
    @Override
    public void onBackPressed() {
    }
}
