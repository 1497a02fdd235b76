/*
 * Shows a full-screen splash, starts loading an interstitial, and on Android M and later checks
 * storage read and write permissions before moving on. The next step is posted with a 3000 ms
 * delay in three cases: right away when both permissions are held, after both are granted, or
 * directly below M. A denial shows a toast and finishes. launchStartActivity opens
 * Start_Activity_Big_Joker, shows the interstitial if it has loaded, and closes the splash.
 */
package big.joker.slowmovideomaker.view;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import big.joker.slowmovideomaker.R;
import big.joker.slowmovideomaker.Start_Activity_Big_Joker;

import app.ui.SplashDelayRunnable;

import com.facebook.ads.AdSettings;

import d.d.b.b.a.b_2;
import d.d.b.b.a.d_2;
import d.d.b.b.a.i;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SplashActivity extends Activity {
    /**
     * Each call replaces the field with a new object and starts a load. Only a(int) and d() log
     * anything.
     */
    public void loadInterstitial() {
        interstitialAd = new i(this);
        interstitialAd.a("YOUR_INTERSTITIAL_AD_UNIT_ID");
        d_2 request = new d_2.a_2().a();
        interstitialAd.a.a(request.a);
        interstitialAd.a(new b_2() {
            @Override
            public void a() {
            }

            @Override
            public void a(int errorCode) {
                Log.e("TAG Admob", "The interstitial wasn't loaded yet :" + errorCode);
            }


            @Override
            public void c() {
            }

            @Override
            public void d() {
                Log.e("TAG Admob", "The interstitial loaded.");
            }


            @Override
            public void e() {
            }
        });
    }

    public void showInterstitial() {
        // Shows only if an object exists and its a() is true, so an ad still loading when the
        // delay ends is not shown.
        if (interstitialAd != null && interstitialAd.a()) {
            interstitialAd.a.c();
        } else {
            Log.e("TAG Admob", "The interstitial wasn't loaded yet.");
        }
    }

    public i interstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_ID");

        loadInterstitial();


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                List<String> permissionsNeeded = new ArrayList();
                List<String> permissionsList = new ArrayList();
                // Each missing permission is added to permissionsList. The request goes out only
                // if at least one is missing, using code 124, which onRequestPermissionsResult
                // checks.
                if (!checkAndCollectPermission(permissionsList, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    permissionsNeeded.add("Read Storage");
                }
                if (!checkAndCollectPermission(permissionsList, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    permissionsNeeded.add("Write Storage");
                }
                if (permissionsList.size() > 0) {
                    requestPermissions(permissionsList.toArray(new String[permissionsList.size()]), 124);
                } else {


                    // Both permissions are already held, so no dialog appears and only the delayed
                    // SplashDelayRunnable is posted.
                    new Handler().postDelayed(new SplashDelayRunnable( SplashActivity.this), 3000);

                }
            }
        } else {
            // Below M no runtime check is made, and the start screen follows after 3000 ms.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    SplashActivity.proceedToStart(SplashActivity.this);
                }
            }, 3000);
        }
    }

    public static void proceedToStart(SplashActivity activity) {
        activity.launchStartActivity();
    }

    public final void launchStartActivity() {
        // A splash left with back during the delay starts nothing.
        if (isFinishing()) {
            return;
        }
        Intent mainIntent = new Intent(SplashActivity.this, Start_Activity_Big_Joker.class);
        startActivity(mainIntent);
        // The interstitial is shown after the next screen starts and before this one finishes.
        showInterstitial();
        finish();
    }

    /**
     * Returns true when the permission is held or the platform is below M. Otherwise it adds the
     * permission to the list and returns shouldShowRequestPermissionRationale, and a false result
     * makes onCreate note "Read Storage" or "Write Storage".
     */
    public final boolean checkAndCollectPermission(List<String> permissionsList, String permission) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(permission);
            return shouldShowRequestPermissionRationale(permission);
        }
        return true;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != 124) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }
        Map<String, Integer> perms = new HashMap();
        // The defaults are what is held now, so a permission left out of the request because it
        // was already held reads 0 (PERMISSION_GRANTED), and a cancelled request with empty
        // results grants nothing.
        perms.put(Manifest.permission.READ_EXTERNAL_STORAGE, checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE));
        perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        // Results override the defaults by name. For example, a request for only WRITE, because
        // READ was held, gives permissions [WRITE] and grantResults [0]; both then read 0 and the
        // delay starts. grantResults [-1] leads to the toast instead.
        for (int i = 0; i < permissions.length; i++) {
            perms.put(permissions[i], grantResults[i]);
        }
        if (perms.get(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    SplashActivity.proceedToStart(SplashActivity.this);
                }
            }, 3000);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Toast.makeText(getApplicationContext(), "My App cannot run without Storage Permissions.\nRelaunch My App or allow permissions in Applications Settings", Toast.LENGTH_LONG).show();
            // finish follows the toast, so no next screen is started.
            finish();
        }
    }
}
