/*
 * Banner ad callback that logs each load result and mirrors it into the shared
 * AdsConfig.isLoadingRewarded flag; open and close events do nothing.
 */
package app.callbacks;

import android.util.Log;

import androidx.annotation.NonNull;

import com.dorvoto.videocutter.videotomp3.audiotovideo.dorvoto.activity.BG_SVActivity;

import app.media.AdsConfig;
import ads.AdEventListener;
import ads.AdLoadError;

public class BgSvBannerAdListener extends AdEventListener {

    /**
     * The activity argument is dropped, so the listener keeps no state.
     */
    public BgSvBannerAdListener(BG_SVActivity BG_SVActivity) {
    }

    @Override
    public void onAdLoaded() {
        Log.e("aaaa", "banner onAdLoaded: " );
        AdsConfig.isLoadingRewarded = true;

    }

    @Override
    public void onAdFailedToLoad(@NonNull AdLoadError adError) {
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
