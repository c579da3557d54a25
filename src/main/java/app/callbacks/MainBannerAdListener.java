package app.callbacks;

import android.util.Log;

import androidx.annotation.NonNull;

import com.dorvoto.videocutter.videotomp3.audiotovideo.dorvoto.activity.MainActivity;

import ads.AdEventListener;
import ads.AdLoadError;
import app.media.AdsConfig;

/**
 * Main-screen banner listener. It writes the same isLoadingRewarded flag as ShareBannerAdListener, so
 * the last banner event wins.
 */
public class MainBannerAdListener extends AdEventListener {
    @Override // ads.AdEventListener
    public void onAdClosed() {
    }

    @Override // ads.AdEventListener
    public void onAdOpened() {
    }

    public MainBannerAdListener(MainActivity mainActivity) {
    }

    @Override // ads.AdEventListener
    public void onAdFailedToLoad(@NonNull AdLoadError adLoadError) {
        Log.e("aaaa", "banner onAdLoaded Fail: ");
        AdsConfig.isLoadingRewarded = false;
    }

    @Override // ads.AdEventListener
    public void onAdLoaded() {
        Log.e("aaaa", "banner onAdLoaded: ");
        AdsConfig.isLoadingRewarded = true;
    }
}
