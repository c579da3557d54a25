package app.callbacks;

import android.util.Log;

import androidx.annotation.NonNull;

import com.dorvoto.videocutter.videotomp3.audiotovideo.dorvoto.activity.BG_SVActivity;

import app.media.AdsConfig;

/**
 * Shares AdsConfig.isLoadingRewarded with the other screens' banner listeners. The last result
 * reported by any of them wins.
 */
public class BgSvBannerAdListener extends d3.b_2 {

    public BgSvBannerAdListener(BG_SVActivity BG_SVActivity) {
    }

    @Override
    public void e() {
        Log.e("aaaa", "banner onAdLoaded: " );
        AdsConfig.isLoadingRewarded = true;

    }

    @Override
    public void c(@NonNull d3.k_2 adError) {
        Log.e("aaaa", "banner onAdLoaded Fail: " );
        AdsConfig.isLoadingRewarded = false;

    }

    @Override
    public void b() {

    }

    @Override
    public void g() {

    }
}
