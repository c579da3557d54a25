/*
 * Shows the ad held in appOpenAd when the whole process comes to the foreground, using the most
 * recently started or resumed activity as its host. The constructor subscribes the object to the
 * activity callbacks, which keep currentActivity up to date, and to ProcessLifecycleOwner, whose
 * ON_START event runs onStart. loadAd fills appOpenAd through loadCallback. When onStart cannot
 * show an ad, it starts adTimer, which waits for AdsConfig.isLoading before loading one.
 */
package com.dorvoto.videocutter.videotomp3.audiotovideo;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import callbacks.AppOpenContentCallback;

import app.media.AdsConfig;

import ads.AdLoadError;
import ads.AdRequest;

import f3.a_2;

import java.util.Date;

public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
    public a_2 appOpenAd = null;
    public Activity currentActivity;
    public final App app;
    public static boolean adShowing = false;

    /**
     * Runs for at most 300000 ms (five minutes), ticking every 10 ms. The first tick that sees
     * AdsConfig.isLoading as true calls loadAd and cancels the timer, so each start leads to at
     * most one load.
     */
    public CountDownTimer adTimer = new CountDownTimer(300000, 10) {
        @Override
        public void onTick(long millisUntilFinished) {
            if (AdsConfig.isLoading) {
                loadAd();
                adTimer.cancel();
            }
        }

        @Override
        public void onFinish() {

        }
    };

    public void loadAd() {
        // Do not load ad if there is an unused ad.
        if (appOpenAd != null) {
            return;
        }
        // Only b stores a result: it casts the delivered object to a_2 and keeps it in appOpenAd.
        // The failure method a leaves appOpenAd null, so a later loadAd call may load again.
        loadCallback =
                new a_2.a_3() {
                    @Override
                    public void b(@NonNull Object o) {
                        // Called when the App open ad is loaded.
                        a_2 app_open_ad = (a_2) o;
                        appOpenAd = app_open_ad;
                        new Date().getTime();
                    }

                    @Override
                    public void a(@NonNull AdLoadError loadAdError) {

                    }
                };
        AdRequest.AdRequestBuilder requestBuilder = new AdRequest.AdRequestBuilder();
        AdRequest request = new AdRequest(requestBuilder);
        a_2.a(app, AdsConfig.appOpenAdUnit, request, 1, loadCallback);
    }

    public a_2.a_3 loadCallback;

    public AppOpenManager(App app) {
        Log.e("Tanvi____Final", "AppOpenManager: ");
        this.app = app;
        this.app.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        // An ad is shown only when one is loaded, the static adShowing is false, and
        // AdsConfig.isNetworkReady is false.
        if (!adShowing && appOpenAd != null) {
            boolean isNetworkReady = AdsConfig.isNetworkReady;
            Log.e("Uvs=======AppOpen", "Will show ad.");
            if (!AdsConfig.isNetworkReady) {
                AppOpenContentCallback fullScreenContentCallback = new AppOpenContentCallback(this);
                // The content callback is attached before c is handed the host activity, which is
                // null if the last activity event was a destroy.
                appOpenAd.b(fullScreenContentCallback);
                appOpenAd.c(currentActivity);
            }
        } else {
            Log.e("Uvs=======AppOpen", "Can not show ad.");
            adTimer.start();
        }
        Log.e("App_onstart", "onStart");
    }


    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(
            @NonNull Activity activity, @NonNull Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        // Cleared whenever any activity is destroyed, even when another activity is current, until
        // the next start or resume sets it again.
        currentActivity = null;
    }
}
