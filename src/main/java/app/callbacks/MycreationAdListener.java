package app.callbacks;

import android.util.Log;

import app.media.AdsConfig;

import com.dorvoto.videocutter.videotomp3.audiotovideo.dorvoto.activity.Mycreation_Activity;

/**
 * Unlike the other ad listeners, this one writes AdsConfig.isLoadingInterstitial, true from e()
 * and false from c().
 */
public class MycreationAdListener extends d3.b_2 {
    public MycreationAdListener(Mycreation_Activity activity) {
    }

    @Override
    public void c(d3.k_2 error) {
        Log.e("aaaa", "banner onAdLoaded Fail: ");
        AdsConfig.isLoadingInterstitial = false;
    }

    @Override
    public void e() {
        Log.e("aaaa", "banner onAdLoaded: ");
        AdsConfig.isLoadingInterstitial = true;
    }

    @Override
    public void b() {}
    @Override
    public void g() {}
}
