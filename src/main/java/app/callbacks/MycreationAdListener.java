/*
 * Ad-event listener for the Mycreation_Activity screen. Through a static AdsConfig flag it tracks
 * whether the last interstitial load succeeded.
 */
package app.callbacks;

import android.util.Log;

import app.media.AdsConfig;

import com.dorvoto.videocutter.videotomp3.audiotovideo.dorvoto.activity.Mycreation_Activity;
import ads.AdEventListener;
import ads.AdLoadError;

/**
 * Unlike the other ad listeners, this one writes AdsConfig.isLoadingInterstitial, true from
 * onAdLoaded() and false from onAdFailedToLoad().
 */
public class MycreationAdListener extends AdEventListener {
    /**
     * The activity argument is accepted but never kept.
     */
    public MycreationAdListener(Mycreation_Activity activity) {
    }

    @Override
    public void onAdFailedToLoad(AdLoadError error) {
        // The log text matches the rewarded-ad listeners even though this one tracks
        // interstitials.
        Log.e("aaaa", "banner onAdLoaded Fail: ");
        AdsConfig.isLoadingInterstitial = false;
    }

    @Override
    public void onAdLoaded() {
        Log.e("aaaa", "banner onAdLoaded: ");
        AdsConfig.isLoadingInterstitial = true;
    }

    @Override
    public void onAdClosed() {}
    @Override
    public void onAdOpened() {}
}
