package app.callbacks;

import android.util.Log;

import com.dorvoto.videocutter.videotomp3.audiotovideo.dorvoto.activity.DorvoTo;

import app.media.AdsConfig;

/**
 * Writes the banner result to AdsConfig.isLoadingInterstitial: true from e(), false from c().
 */
public class MixerBannerAdListener extends d3.b_2 {
    public MixerBannerAdListener(final DorvoTo DorvoTo) {

    }

    @Override
    public void e() {
        Log.e("aaaa", "banner onAdLoaded: ");
        AdsConfig.isLoadingInterstitial = true;

    }

    @Override
    public void c(d3.k_2 adError) {
        Log.e("aaaa", "banner onAdLoaded Fail: ");
        AdsConfig.isLoadingInterstitial = false;

    }

    @Override
    public void b() {

    }

    @Override
    public void g() {

    }
}
