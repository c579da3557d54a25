package app.callbacks;

import android.util.Log;

import androidx.annotation.NonNull;

import com.dorvoto.videocutter.videotomp3.audiotovideo.dorvoto.activity.VideoCutterActivity;

import app.media.AdsConfig;

/**
 * Sets the shared AdsConfig.isLoadingRewarded flag: true from e(), false from c().
 */
public class VideoCutterBannerAdListener extends d3.b_2 {

    public VideoCutterBannerAdListener(VideoCutterActivity videoCutterActivity) {
    }

    @Override
    public void e() {
        Log.e("aaaa", "banner onAdLoaded: ");
        AdsConfig.isLoadingRewarded = true;
    }

    @Override
    public void c(@NonNull d3.k_2 adError) {
        Log.e("aaaa", "banner onAdLoaded Fail: ");
        AdsConfig.isLoadingRewarded = false;
    }

    @Override
    public void b() {
    }

    @Override
    public void g() {

    }
}
