package statussaver;

import android.util.Log;

import androidx.annotation.NonNull;

import com.dorvoto.videocutter.videotomp3.audiotovideo.dorvoto.VideoPlayerActivity;

import app.media.AdsConfig;

/**
 * The activity argument is ignored; only c and e act, each setting AdsConfig.isLoadingRewarded.
 */
public class BannerAdListener extends d3.b_2 {

    public BannerAdListener(VideoPlayerActivity videoPlayerActivity) {
    }

    @Override
    public void b() {
    }

    @Override
    public void c(@NonNull d3.k_2 error) {
        Log.e("aaaa", "banner onAdLoaded Fail: ");
        // Cleared here and set to true again in e.
        AdsConfig.isLoadingRewarded = false;
    }

    @Override
    public void e() {
        Log.e("aaaa", "banner onAdLoaded: ");
        AdsConfig.isLoadingRewarded = true;
    }

    @Override
    public void g() {
    }
}
