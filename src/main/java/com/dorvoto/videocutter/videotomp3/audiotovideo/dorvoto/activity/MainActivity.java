/*
 * Hosts the gallery fragment and routes back presses to it, so that the fragment's showFolders
 * decides whether back stays inside the gallery. On creation it shows a retry dialog when
 * AdsConfig reports no connection. It then places the shared banner from AdsConfig.nativeAd into
 * the ads container, loading a new one only when AdsConfig.isLoadingRewarded is false.
 */
package com.dorvoto.videocutter.videotomp3.audiotovideo.dorvoto.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.callbacks.InternetCheckDismissClickListener;
import app.callbacks.MainBannerAdListener;
import app.media.AdsConfig;

import com.dorvoto.videocutter.videotomp3.audiotovideo.R;

import videos.GalleryItems;
import ads.AdRequest;
import ads.AdSize;
import ads.BannerAdHost;

/**
 * The video picker: folders, then the videos of one folder (GalleryItems); a video opens the tool
 * chosen on the home screen. Offline, a dialog asks to connect.
 */
public class MainActivity extends AppCompatActivity {
    public Dialog internetDialog;
    public GalleryItems gallery;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Looked up from the layout, so the fragment must be declared there; onBackPressed relies
        // on it being found.
        gallery = (GalleryItems) getSupportFragmentManager().findFragmentById(R.id.gallery);
        // The on-screen back arrow goes through onBackPressed, so it follows the same
        // gallery-first rule.
        findViewById(R.id.back).setOnClickListener(v -> onBackPressed());

        if (!AdsConfig.isOnline(this)) {
            internetDialog = new Dialog(this);
            internetDialog.setContentView(R.layout.dialog_internet);
            internetDialog.findViewById(R.id.retry).setOnClickListener(new InternetCheckDismissClickListener(this, this));
            internetDialog.show();
        }

        // The banner view is shared with the other screens whose listeners write isLoadingRewarded:
        // a loaded one moves here, otherwise a new one loads.
        RelativeLayout ads = findViewById(R.id.ads);
        if (!AdsConfig.isLoadingRewarded) {
            AdsConfig.nativeAd = new BannerAdHost(this);
            AdsConfig.nativeAd.setAdUnitId(AdsConfig.bannerAdUnit);
            AdsConfig.nativeAd.setAdSize(AdSize.BANNER);
            ads.addView(AdsConfig.nativeAd);
            AdsConfig.nativeAd.loadAd(new AdRequest(new AdRequest.AdRequestBuilder()));
            AdsConfig.nativeAd.setAdListener(new MainBannerAdListener(this));
        } else if (AdsConfig.nativeAd != null) {
            // A view can have only one parent, so the shared banner is taken out of the previous
            // screen's container before it is added here.
            if (AdsConfig.nativeAd.getParent() != null) {
                ((ViewGroup) AdsConfig.nativeAd.getParent()).removeView(AdsConfig.nativeAd);
            }
            ads.addView(AdsConfig.nativeAd);
        }
    }

    @Override
    public void onBackPressed() {
        // A true result consumes the back press; only false lets the activity close.
        if (!gallery.showFolders()) {
            super.onBackPressed();
        }
    }
}
