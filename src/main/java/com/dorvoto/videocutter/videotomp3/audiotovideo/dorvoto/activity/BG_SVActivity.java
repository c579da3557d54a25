/*
 * Full-screen screen with a title and a back button whose onResume shows either a native ad or a
 * banner. The choice rests on whether AdsConfig.mediumRectangleAdUnit is empty. Both the loaded
 * native ad and the banner view live in static AdsConfig fields, so an ad loaded here can appear
 * on other screens and the other way round. loadNativeAd shows a placeholder, then reuses a cached
 * ad or requests one, and populateNativeAdView binds its headline, body, call to action, icon and
 * media into the layout.
 */
package com.dorvoto.videocutter.videotomp3.audiotovideo.dorvoto.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import app.callbacks.BgSvBannerAdListener;

import app.media.AdsConfig;
import app.media.Settings;

import com.dorvoto.videocutter.videotomp3.audiotovideo.R;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.common.internal.Preconditions;

import d3.d_2;
import ads.AdEventListener;
import ads.AdLoadError;
import ads.AdRequest;
import ads.AdSize;
import ads.BannerAdHost;

import e4.ao;
import e4.bo;
import e4.dl;
import e4.dx;
import e4.im;
import e4.io;
import e4.jo;
import e4.nz;
import e4.ol;
import e4.pz;
import e4.ql;
import e4.sl;
import e4.vk;

import java.util.ArrayList;

import adutil.AdLog;

import statussaver.AdRequestFactory;
import nativeads.NativeAdItem;

public class BG_SVActivity extends AppCompatActivity {
    private ArrayList<String> mediaList = new ArrayList<>();
    public static final int DEFAULT_INDEX = 0;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bg_activity_sv);

        String album = Settings.firstValue;
        // Adding the flag hides the status bar for this window only.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Context mContext = getApplicationContext();

        TextView title = findViewById(R.id.title);

        ImageView backPress = findViewById(R.id.back);
        // The back icon goes through onBackPressed, so it behaves like the system back key.
        backPress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        try {
            // setup always stops here with a NullPointerException
            throw new NullPointerException("");
        } catch (NullPointerException ignored) {
        }
    }

    /**
     * Runs on every return to the screen, so the banner is rebuilt each time unless a load is
     * flagged as under way.
     */
    @Override
    public void onResume() {
        super.onResume();

        // An empty mediumRectangleAdUnit selects the native ad layout; otherwise the banner container is
        // shown and that value goes into the request.
        if (AdsConfig.mediumRectangleAdUnit.equals("")) {
            findViewById(R.id.native_backpress).setVisibility(View.VISIBLE);
            findViewById(R.id.mradsview).setVisibility(View.GONE);
            loadNativeAd(BG_SVActivity.this);

        } else {

            findViewById(R.id.native_backpress).setVisibility(View.GONE);
            findViewById(R.id.mradsview).setVisibility(View.VISIBLE);
            RelativeLayout mrads = findViewById(R.id.mrads);

            // Each time this runs, a fresh ad view replaces whatever AdsConfig.nativeAd and the
            // container held, and the banner listener is attached after the load starts.
            if (!AdsConfig.isLoadingRewarded) {
                // Clearing the container first means only the new banner view is inside it.
                mrads.removeAllViews();
                AdsConfig.nativeAd = new BannerAdHost(BG_SVActivity.this);
                AdRequest.AdRequestBuilder adRequestBuilder = AdRequestFactory.createAdBuilder(AdsConfig.nativeAd, AdsConfig.mediumRectangleAdUnit);
                AdRequest adRequest = new AdRequest(adRequestBuilder);
                AdsConfig.nativeAd.setAdSize(AdSize.BANNER);
                mrads.addView(AdsConfig.nativeAd);
                AdsConfig.nativeAd.loadAd(adRequest);

                AdsConfig.nativeAd.setAdListener(new BgSvBannerAdListener(BG_SVActivity.this));

            } else {
                // While a load is under way, the shared view is moved here instead. It is detached
                // from any previous parent first, because a view with a parent cannot be added to
                // another. With no view yet, the container stays empty.
                if (AdsConfig.nativeAd != null) {
                    if (AdsConfig.nativeAd.getParent() != null) {
                        ((ViewGroup) AdsConfig.nativeAd.getParent()).removeView(AdsConfig.nativeAd);
                    }
                    mrads.addView(AdsConfig.nativeAd);
                }
            }
        }

    }

    /**
     * Shows a shimmer placeholder, then binds the static AdsConfig.rewardedAd if one is cached.
     * Otherwise it requests a new native ad, and its load callback replaces the placeholder.
     */
    public final void loadNativeAd(Activity context) {

        FrameLayout sFrameLayout = findViewById(R.id.shimmer_view_container_backpress);
        LinearLayout mMainLinearLayout = findViewById(R.id.linear_ads_shows_backpress);

        sFrameLayout.setVisibility(View.VISIBLE);
        mMainLinearLayout.setVisibility(View.GONE);

        // The empty click listener makes the placeholder clickable, so it swallows taps meant for
        // views under it.
        sFrameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        if (AdsConfig.rewardedAd == null) {
            String adUnitId = AdsConfig.nativeAdUnit;
            // Stops with NullPointerException before any loader work if the activity is null.
            Preconditions.checkNotNull(context, "context cannot be null");
            ql adManager = sl.f.b;
            dx options = new dx();
            im nativeAdLoader = (im) new ol(adManager, context, adUnitId, options)
                    .d(context, false);

            // Stores the ad in the shared cache before binding it, so later calls on any screen
            // skip the request.
            NativeAdItem.OnLoadedListener listener = new NativeAdItem.OnLoadedListener() {
                @Override
                public void onLoaded(@NonNull NativeAdItem ad) {
                    Log.e("aaaaa.....", "Loading: ");
                    sFrameLayout.setVisibility(View.GONE);
                    mMainLinearLayout.setVisibility(View.VISIBLE);
                    AdsConfig.rewardedAd = ad;
                    NativeAdView adView = findViewById(R.id.ad_view_backpress);
                    populateNativeAdView(AdsConfig.rewardedAd, adView);
                }
            };

            try {
                // Registration errors are logged, and the rest of the setup still runs.
                nativeAdLoader.W1(new pz(listener));
            } catch (RemoteException e) {
                AdLog.warn("Failed to add google native ad listener", e);
            }

            // onAdClicked drops the cached ad and starts a new load right away. onAdFailedToLoad only
            // drops it and shows the placeholder, with no retry.
            AdEventListener googleAdListener = new AdEventListener() {
                @Override
                public void onAdClicked() {
                    AdsConfig.rewardedAd = null;
                    sFrameLayout.setVisibility(View.VISIBLE);
                    mMainLinearLayout.setVisibility(View.GONE);
                    loadNativeAd(context);
                    Log.e("aaaaa.....", "onAdClicked: ");
                }

                @Override
                public void onAdFailedToLoad(AdLoadError loadAdError) {
                    AdsConfig.rewardedAd = null;
                    sFrameLayout.setVisibility(View.VISIBLE);
                    mMainLinearLayout.setVisibility(View.GONE);
                    Log.e("aaaaa.....", "onAdFailedToLoad: " + loadAdError);

                }
            };
            try {
                nativeAdLoader.v3(new vk(googleAdListener));
            } catch (RemoteException e) {
                AdLog.warn("Failed to set AdListener.", e);
            }

            // When building the loader throws, a replacement is built from new objects, so the
            // request step always has a loader.
            d_2 adLoader;
            try {
                adLoader = new d_2(context, nativeAdLoader.b(), dl.a);
            } catch (RemoteException e) {
                AdLog.error("Failed to build AdLoader.", e);
                jo fallbackConfig = new jo();
                io fallbackAdLoader = new io(fallbackConfig);
                adLoader = new d_2(context, fallbackAdLoader, dl.a);
            }

            ao adRequestConfig = new ao();
            adRequestConfig.d.add("B3EEABB8EE11C2BE770B684D95219ECB");
            bo adRequestParams = new bo(adRequestConfig);
            try {
                // Send failures are only logged, and the placeholder stays up because only the
                // load callback hides it.
                adLoader.c.X(adLoader.a.a(adLoader.b, adRequestParams));
            } catch (RemoteException e) {
                AdLog.error("Failed to load ad.", e);
            }
        } else {
            // With a cached ad, nothing is requested and the ad layout shows at once.
            sFrameLayout.setVisibility(View.GONE);
            mMainLinearLayout.setVisibility(View.VISIBLE);
            Log.e("aaaaa.....", "Already Show...");
            NativeAdView adView = findViewById(R.id.ad_view_backpress);
            populateNativeAdView(AdsConfig.rewardedAd, adView);
        }
    }

    /**
     * Links each child view to the NativeAdView and fills it from the ad. setNativeAd is called
     * after every asset view is registered. The text views and the icon are cast to TextView and
     * ImageView, so the layout must use those types.
     */
    public void populateNativeAdView(NativeAd nativeAd, NativeAdView adView) {
        MediaView mMediaView = adView.findViewById(R.id.ad_media_backpress);
        adView.setMediaView(mMediaView);
        // Media content is set only when the layout supplies a media view.
        if (adView.getMediaView() == null) {
        } else {
            mMediaView.setMediaContent(nativeAd.getMediaContent());
        }
        mMediaView.setImageScaleType(ImageView.ScaleType.CENTER_CROP);
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline_backpress));
        adView.setBodyView(adView.findViewById(R.id.ad_body_backpress));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action_backpress));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon_backpress));
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((TextView) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        // The icon view is hidden when the ad has no icon and shown when it has one.
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(android.view.View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(((nz) nativeAd.getIcon()).b);
            adView.getIconView().setVisibility(android.view.View.VISIBLE);
        }
        adView.setNativeAd(nativeAd);
    }

}
