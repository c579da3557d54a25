package app.callbacks;

import android.util.Log;

import com.dorvoto.videocutter.videotomp3.audiotovideo.dorvoto.activity.MusicListActivity;

import ads.AdEventListener;
import ads.AdLoadError;
import app.media.AdsConfig;

/**
 * Records the music list banner in AdsConfig.isLoadingInterstitial, the flag the music list reads
 * to reuse a loaded banner. Click, close and open events are ignored.
 */
public class MusicListBannerAdListener extends AdEventListener {
    @Override // ads.AdEventListener
    public void onAdClosed() {
    }

    @Override // ads.AdEventListener
    public void onAdClicked() {
    }

    @Override // ads.AdEventListener
    public void onAdOpened() {
    }

    public MusicListBannerAdListener(MusicListActivity musicListActivity) {
    }

    @Override // ads.AdEventListener
    public void onAdFailedToLoad(AdLoadError adLoadError) {
        Log.e("aaaa", "banner onAdLoaded Fail: ");
        AdsConfig.isLoadingInterstitial = false;
    }

    @Override // ads.AdEventListener
    public void onAdLoaded() {
        Log.e("aaaa", "banner onAdLoaded: ");
        AdsConfig.isLoadingInterstitial = true;
    }
}
