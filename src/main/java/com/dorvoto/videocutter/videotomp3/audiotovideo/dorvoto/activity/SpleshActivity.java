/*
 * Runs the splash screen. It first resets the shared ad fields in AdsConfig, then, when online,
 * sends a config request through a Volley queue to SplashConfigRequest and its listeners, which
 * receive this activity; when offline it waits three seconds and moves on. loadAds is public and
 * reads the unit IDs that AdsConfig holds when it is called; if both are still empty, as onCreate
 * leaves them, it takes its second branch with an empty ID. The offline path and every ad-load
 * failure go to Start_Activity when both storage permissions pass hasPermission, and to
 * PermissionActivity otherwise.
 */
package com.dorvoto.videocutter.videotomp3.audiotovideo.dorvoto.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;

import app.callbacks.SplashConfigListener;
import app.callbacks.SplashErrorListener;
import app.callbacks.SplashConfigRequest;
import app.callbacks.SplashAdListener;

import codec.StringDecoder;

import com.dorvoto.videocutter.videotomp3.audiotovideo.PermissionActivity;
import com.dorvoto.videocutter.videotomp3.audiotovideo.R;

import ads.AdLoadError;
import ads.AdRequest;

import java.util.List;

import com.android.volley.RequestQueue;

import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.Volley;

import app.media.AdsConfig;
import rewarded.Rewarded;

public class SpleshActivity extends AppCompatActivity {
    /**
     * Set only in the second branch of loadAds; its success method stores the loaded object in
     * interstitialAd below.
     */
    public f3.a_2.a_3 adCallback;

    @Nullable
    public f3.a_2 interstitialAd = null;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // These static fields live for the whole process, so every unit ID is emptied and the
        // flags are reset here. This stops values left by an earlier launch in the same process
        // from carrying over.
        AdsConfig.isNetworkReady = true;
        AdsConfig.rewardedAd = null;
        AdsConfig.isAdShowing = false;
        AdsConfig.isLoading = false;
        AdsConfig.nativeAdUnit = "";
        AdsConfig.bannerAdUnit = "";
        AdsConfig.splashInterstitialAdUnit = "";
        AdsConfig.interstitialAdUnit = "";
        AdsConfig.nativeBannerAdUnit = "";
        AdsConfig.appOpenAdUnit = "";
        AdsConfig.splashAppOpenAdUnit = "";
        AdsConfig.mediumRectangleAdUnit = "";
        try {
            // Stores 800 under "mytime" in a preferences file named after the package; commit
            // writes synchronously, and any failure is ignored.
            final SharedPreferences shared = getSharedPreferences("var_" + getPackageName(), MODE_PRIVATE);
            final SharedPreferences.Editor edit = shared.edit();
            edit.putInt("mytime", 800);
            edit.commit();
        } catch (Exception e) {
        }


        if (AdsConfig.isOnline(this)) {
            RequestQueue requestQueue = Volley.newRequestQueue(this);
            String urlLink = "53CF096A7892548C91F90E35C99C5044A4C8F7A55C22CC951F2A2AB747C5E91B";

            try {
                // urlLink starts as the encoded string and is replaced by the decoder's result; if
                // decoding throws, the undecoded string stays as the URL.
                urlLink = StringDecoder.decode("53CF096A7892548C91F90E35C99C5044A4C8F7A55C22CC951F2A2AB747C5E91B");
            } catch (Exception e) {
                e.printStackTrace();
            }
            SplashConfigRequest testReq = new SplashConfigRequest(this, 1, urlLink, new SplashConfigListener(this, this), new SplashErrorListener(this));
            requestQueue.add(testReq);
            ((DiskBasedCache) requestQueue.getCache()).initialize();
        } else {
            // The Handler is bound to the main thread's looper because onCreate runs there, so the
            // routing below runs on the UI thread after 3000 ms.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    AdsConfig.isNetworkReady = false;
                    Intent intent;
                    if (hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE) && hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        intent = (new Intent(SpleshActivity.this, Start_Activity.class));
                    } else {
                        intent = (new Intent(SpleshActivity.this, PermissionActivity.class));
                    }
                    startActivity(intent);
                }
            }, 3000);
        }
    }

    /**
     * A non-empty splashInterstitialAdUnit is the ID of a Rewarded ad; otherwise splashAppOpenAdUnit
     * goes to the f3 path. Every failure callback routes through the same permission check.
     */
    public void loadAds() {

        Log.e("aaaaa", "onResponse: " + AdsConfig.splashInterstitialAdUnit);
        // Any non-empty value picks the Rewarded path; only an exactly empty string falls through
        // to the second branch.
        if (!AdsConfig.splashInterstitialAdUnit.equals("")) {
            AdRequest.AdRequestBuilder builder = new AdRequest.AdRequestBuilder();
            String adsID = AdsConfig.splashInterstitialAdUnit;
            AdRequest request = new AdRequest(builder);
            AdsConfig.isNetworkReady = true;
            AdsConfig.isLoading = true;
            // In this callback, a receives the load error and routes by permissions, while b
            // receives the loaded ad.
            Rewarded.load(this, adsID, request, new n3.b_2() {
                @Override
                public void a(@NonNull AdLoadError loadAdError) {
                    Log.e("aaaa", "onAdFailedToLoad: " + loadAdError.message);
                    AdsConfig.isNetworkReady = false;
                    Intent intent;
                    if (hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE) && hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        intent = (new Intent(SpleshActivity.this, Start_Activity.class));
                    } else {
                        intent = (new Intent(SpleshActivity.this, PermissionActivity.class));
                    }
                    startActivity(intent);
                }

                @Override
                public void b(@NonNull Object ad) {
                    Rewarded rewardedAd = (Rewarded) ad;
                    // The ad is shown only while the activity is at least STARTED; the full-screen
                    // callback is attached right after show.
                    if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                        AdsConfig.isNetworkReady = true;
                        rewardedAd.show(SpleshActivity.this);
                        rewardedAd.setFullScreenAdCallback(new SplashAdListener(SpleshActivity.this));
                    }
                }
            });

        } else {
            adCallback = new f3.a_2.a_3() {
                @Override
                public void b(@NonNull Object ad) {
                    // The cast assumes the success object is of the same type the field holds; it
                    // is stored on the activity before b and c are called on it.
                    f3.a_2 interstitialAd = (f3.a_2) ad;
                    SpleshActivity.this.interstitialAd = interstitialAd;
                    AdsConfig.isNetworkReady = true;
                    AdsConfig.isLoading = true;
                    AdsConfig.isLoading = true;
                    interstitialAd.b(new SplashAdListener(SpleshActivity.this));
                    SpleshActivity.this.interstitialAd.c(SpleshActivity.this);
                }

                @Override
                public void a(@NonNull AdLoadError errorCode) {
                    Intent intent;
                    if (hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE) && hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        intent = (new Intent(SpleshActivity.this, Start_Activity.class));
                    } else {
                        intent = (new Intent(SpleshActivity.this, PermissionActivity.class));
                    }
                    startActivity(intent);
                }
            };
            final AdRequest.AdRequestBuilder builder = new AdRequest.AdRequestBuilder();

            String adsID = AdsConfig.splashAppOpenAdUnit;
            AdRequest request = new AdRequest(builder);
            // The empty-or-set app-open unit ID from AdsConfig is passed along with the callback
            // stored in adCallback.
            f3.a_2.a(this, adsID, request, 1, adCallback);
        }
    }

    /**
     * Returns false when the package has no launch intent; otherwise it returns true if at least
     * one activity resolves that intent under MATCH_DEFAULT_ONLY.
     */
    public static boolean isPackageLaunchable(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        Intent intent = pm.getLaunchIntentForPackage(packageName);

        if (intent == null) {
            return false;
        }

        List<ResolveInfo> activities = pm
                .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);

        return !activities.isEmpty();
    }

    public boolean hasPermission(final String permission) {
        // checkSelfPermission returns only GRANTED or DENIED, so "not DENIED" means the same as
        // granted.
        return ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_DENIED;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
