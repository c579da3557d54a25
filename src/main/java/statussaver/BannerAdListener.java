package statussaver;

import android.util.Log;

import androidx.annotation.NonNull;

import com.dorvoto.videocutter.videotomp3.audiotovideo.dorvoto.VideoPlayerActivity;

import app.media.AdsConfig;
import ads.AdEventListener;
import ads.AdLoadError;

/**
 * The activity argument is ignored; only onAdFailedToLoad and onAdLoaded
 * act, each setting AdsConfig.isLoadingRewarded.
 */
public class BannerAdListener extends AdEventListener {

    public BannerAdListener(VideoPlayerActivity videoPlayerActivity) {
    }

    @Override
    public void onAdClosed() {
    }

    @Override
    public void onAdFailedToLoad(@NonNull AdLoadError error) {
        Log.e("aaaa", "banner onAdLoaded Fail: ");
        // Cleared here and set to true again in onAdLoaded.
        AdsConfig.isLoadingRewarded = false;
    }

    @Override
    public void onAdLoaded() {
        Log.e("aaaa", "banner onAdLoaded: ");
        AdsConfig.isLoadingRewarded = true;
    }

    @Override
    public void onAdOpened() {
    }
}
