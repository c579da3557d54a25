package app.callbacks;

import android.util.Log;

import androidx.annotation.NonNull;

import app.media.AdsConfig;

import com.dorvoto.videocutter.videotomp3.audiotovideo.dorvoto.activity.AudioPlayer;

/**
 * Sets the shared AdsConfig.isLoadingRewarded flag, true from e() and false from c(). b() and g()
 * do nothing.
 */
public class AudioPlayerAdListener extends d3.b_2 {
    public AudioPlayerAdListener(AudioPlayer player) {
    }

    @Override
    public void c(@NonNull d3.k_2 error) {
        Log.e("aaaa", "banner onAdLoaded Fail: ");
        AdsConfig.isLoadingRewarded = false;
    }

    @Override
    public void e() {
        Log.e("aaaa", "banner onAdLoaded: ");
        AdsConfig.isLoadingRewarded = true;
    }

    @Override
    public void b() {}
    @Override
    public void g() {}
}
