/*
 * Banner ad callback that logs each load result and records it in a shared static flag; open and
 * close events do nothing.
 */
package app.callbacks;

import android.util.Log;

import com.dorvoto.videocutter.videotomp3.audiotovideo.dorvoto.activity.DorvoTo;

import app.media.AdsConfig;
import ads.AdEventListener;
import ads.AdLoadError;

/**
 * Writes the banner result to AdsConfig.isLoadingInterstitial: true from
 * onAdLoaded(), false from onAdFailedToLoad().
 */
public class MixerBannerAdListener extends AdEventListener {
    /**
     * The DorvoTo argument is ignored, and the flag written here is isLoadingInterstitial, not the
     * isLoadingRewarded used by the other banner listeners.
     */
    public MixerBannerAdListener(final DorvoTo DorvoTo) {

    }

    @Override
    public void onAdLoaded() {
        Log.e("aaaa", "banner onAdLoaded: ");
        AdsConfig.isLoadingInterstitial = true;

    }

    @Override
    public void onAdFailedToLoad(AdLoadError adError) {
        Log.e("aaaa", "banner onAdLoaded Fail: ");
        AdsConfig.isLoadingInterstitial = false;

    }

    @Override
    public void onAdClosed() {

    }

    @Override
    public void onAdOpened() {

    }
}
