/*
 * Banner ad callback that only logs and updates a static flag, and keeps no reference to the
 * screen that created it.
 */
package app.callbacks;

import android.util.Log;

import androidx.annotation.NonNull;

import com.dorvoto.videocutter.videotomp3.audiotovideo.dorvoto.activity.ExitActivity;

import app.media.AdsConfig;
import ads.AdEventListener;
import ads.AdLoadError;

/**
 * Sets the shared AdsConfig.isLoadingRewarded flag: true from onAdLoaded(), false from
 * onAdFailedToLoad().
 */
public class ExitBannerAdListener extends AdEventListener {
    /**
     * The activity argument is unused, and the open and close callbacks are empty as well.
     */
    public ExitBannerAdListener(ExitActivity ExitActivity) {
    }

    @Override
    public void onAdLoaded() {
        Log.e("aaaa", "banner onAdLoaded: " );
        AdsConfig.isLoadingRewarded = true;

    }

    @Override
    public void onAdFailedToLoad(@NonNull AdLoadError adError) {
        // Logged under the same "aaaa" tag as a success, with the word Fail as the only
        // difference.
        Log.e("aaaa", "banner onAdLoaded Fail: " );
        AdsConfig.isLoadingRewarded = false;

    }

    @Override
    public void onAdClosed() {

    }

    @Override
    public void onAdOpened() {

    }
}
