/*
 * Ad-event listener used by the Music_Edit screen. It records in the shared AdsConfig flag whether
 * a rewarded ad load succeeded, and keeps no state of its own.
 */
package app.callbacks;

import android.util.Log;

import androidx.annotation.NonNull;

import app.media.AdsConfig;

import com.dorvoto.videocutter.videotomp3.audiotovideo.dorvoto.activity.Music_Edit;
import ads.AdEventListener;
import ads.AdLoadError;

/**
 * Sets the shared AdsConfig.isLoadingRewarded flag, true from onAdLoaded() and false from
 * onAdFailedToLoad(). onAdClosed() and onAdOpened() do nothing.
 */
public class MusicEditAdListener extends AdEventListener {
    /**
     * The Music_Edit argument is not stored.
     */
    public MusicEditAdListener(Music_Edit edit) {
    }

    @Override
    public void onAdFailedToLoad(@NonNull AdLoadError error) {
        // Both outcomes log under the same tag before the flag changes.
        Log.e("aaaa", "banner onAdLoaded Fail: ");
        AdsConfig.isLoadingRewarded = false;
    }

    @Override
    public void onAdLoaded() {
        Log.e("aaaa", "banner onAdLoaded: ");
        AdsConfig.isLoadingRewarded = true;
    }

    @Override
    public void onAdClosed() {}
    @Override
    public void onAdOpened() {}
}
