/*
 * Records whether the share screen's banner loaded in AdsConfig.isLoadingRewarded: true on load
 * and false on a failed load, each with a log line. Open and close events do nothing, and the
 * constructor keeps no reference to the activity.
 */
package app.callbacks;

import android.util.Log;

import androidx.annotation.NonNull;

import com.dorvoto.videocutter.videotomp3.audiotovideo.dorvoto.activity.ImageView_Share;

import ads.AdEventListener;
import ads.AdLoadError;
import app.media.AdsConfig;

public class ShareBannerAdListener extends AdEventListener {
    @Override // ads.AdEventListener
    public void onAdClosed() {
    }

    @Override // ads.AdEventListener
    public void onAdOpened() {
    }

    public ShareBannerAdListener(ImageView_Share imageView_Share) {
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
