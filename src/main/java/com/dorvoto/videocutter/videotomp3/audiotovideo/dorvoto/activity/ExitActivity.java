/*
 * Shows the exit confirmation screen with an ad slot that each onResume fills, chosen by
 * AdsConfig.mediumRectangleAdUnit. For the native slot, loadBackPressAd shows a placeholder. It
 * then either reuses the ad cached in the static AdsConfig.rewardedAd or sends a request whose
 * load callback caches the ad and passes it to populateNativeAd. For the banner slot, the shared
 * AdsConfig.nativeAd is newly created or moved here from its current parent. ImageView_Share reads
 * and writes the same static caches.
 */
package com.dorvoto.videocutter.videotomp3.audiotovideo.dorvoto.activity;

import statussaver.AdRequestFactory;

import android.app.Activity;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import app.callbacks.ExitBannerAdListener;

import app.media.AdsConfig;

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

import java.util.Objects;

import adutil.AdLog;
import nativeads.NativeAdItem;

/**
 * Exit confirmation screen. One button closes only this screen and the other closes the whole
 * task. It shows either the native ad or a banner, chosen in onResume by AdsConfig.mediumRectangleAdUnit.
 */
public class ExitActivity extends AppCompatActivity {

    public TextView taptoexit;
    public static final int noValue = 0;

    /**
     * No ad work happens here, because onResume always follows onCreate and also runs again on
     * every return to this screen.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);

        taptoexit = findViewById(R.id.taptoexit);

        // The R.id.no_cancel view is held in a local named moreappsbutton. Its click only finishes
        // this activity, so the user lands on whatever screen was below it.
        TextView moreappsbutton = findViewById(R.id.no_cancel);

        moreappsbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        taptoexit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finishAffinity();
            }
        });
    }

    /**
     * Always starts from the placeholder state, then branches on the shared cache. A cached ad is
     * shown at once. Otherwise a loader is assembled, load and event callbacks are attached and
     * one request is sent, and the placeholder stays until the load callback runs. The activity
     * argument serves only as the loader's context; the views come from this activity's layout.
     */
    public final void loadBackPressAd(final Activity activity) {

        final FrameLayout shimmerContainer = findViewById(R.id.shimmer_view_container_backpress);
        final LinearLayout linear_ads_shows = findViewById(R.id.linear_ads_shows_backpress);

        shimmerContainer.setVisibility(View.VISIBLE);
        linear_ads_shows.setVisibility(View.GONE);

        // Attaching any click listener makes the placeholder clickable, so taps on it are consumed
        // there instead of reaching views behind it.
        shimmerContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });


        // Null means no ad is held: on first use, after a click or after a failed load. Example:
        // leaving and coming back makes onResume call this again, and a still-filled cache takes
        // the else branch with no request.
        if (AdsConfig.rewardedAd == null) {
            String adUnitId = AdsConfig.nativeAdUnit;
            // Throws NullPointerException with this message when activity is null, before any
            // loader object exists; requireNonNull below stops the same way on a null sl.f.b.
            Preconditions.checkNotNull(activity, "context cannot be null");
            ql clientBuilder = sl.f.b;
            dx adapterCreator = new dx();
            Objects.requireNonNull(clientBuilder);
            im loaderBuilder = (im) new ol(clientBuilder, activity, adUnitId, adapterCreator).d(activity, false);
            // The ad is cached before binding, so the next call here, or in ImageView_Share,
            // reuses this same ad object.
            NativeAdItem.OnLoadedListener loadedListener = new NativeAdItem.OnLoadedListener() {
                @Override
                public void onLoaded(@NonNull NativeAdItem loadedAd) {

                    Log.e("aaaaa.....", "Loading: ");
                    shimmerContainer.setVisibility(View.GONE);
                    linear_ads_shows.setVisibility(View.VISIBLE);

                    AdsConfig.rewardedAd = loadedAd;
                    NativeAdView adView = findViewById(R.id.ad_view_backpress);
                    populateNativeAd(AdsConfig.rewardedAd, adView);

                }
            };
            // Each of the following steps catches RemoteException on its own and only logs it, so
            // one failing step still lets the later ones run.
            try {
                loaderBuilder.W1(new pz(loadedListener));

            } catch (RemoteException e) {
                AdLog.warn("Failed to add google native ad listener", e);
            }



            // onAdClicked() clears the cache and immediately starts a fresh load, so the ad just used is
            // replaced. The placeholder shows until the new one arrives.
            AdEventListener adListener = new AdEventListener() {
                @Override
                public void onAdClicked() {
                    AdsConfig.rewardedAd = null;
                    shimmerContainer.setVisibility(View.VISIBLE);
                    linear_ads_shows.setVisibility(View.GONE);
                    loadBackPressAd(activity);

                    Log.e("aaaaa.....", "onAdClicked: ");

                }

                // No retry is made here. The placeholder stays, and because the cache is now null,
                // the next onResume sends a fresh request.
                @Override
                public void onAdFailedToLoad(@NonNull AdLoadError loadAdError) {
                    AdsConfig.rewardedAd = null;
                    shimmerContainer.setVisibility(View.VISIBLE);
                    linear_ads_shows.setVisibility(View.GONE);
                    Log.e("aaaaa.....", "onAdFailedToLoad: " + loadAdError);
                }
            };
            try {
                loaderBuilder.v3(new vk(adListener));

            } catch (RemoteException e) {
                AdLog.warn("Failed to set AdListener.", e);
            }
            // Declared before the try so both paths assign it. If building throws, a second d_2 is
            // made from other arguments, so adLoader is always set when the request below reads
            // it.
            d_2 adLoader;
            try {
                adLoader = new d_2(activity, loaderBuilder.b(), dl.a);

            } catch (RemoteException e) {
                AdLog.error("Failed to build AdLoader.", e);
                adLoader = new d_2(activity, new io(new jo()), dl.a);
            }
            ao requestBuilder = new ao();
            requestBuilder.d.add("B3EEABB8EE11C2BE770B684D95219ECB");
            bo requestData = new bo(requestBuilder);
            // A failure to send is only logged, and nothing here hides the placeholder, so the
            // slot stays in its loading state.
            try {
                adLoader.c.X(adLoader.a.a(adLoader.b, requestData));

            } catch (RemoteException e) {
                AdLog.error("Failed to load ad.", e);
            }


        } else {
            shimmerContainer.setVisibility(View.GONE);
            linear_ads_shows.setVisibility(View.VISIBLE);
            Log.e("aaaaa.....", "Already Show...");
            NativeAdView adView = findViewById(R.id.ad_view_backpress);
            populateNativeAd(AdsConfig.rewardedAd, adView);
        }
    }

    /**
     * Registers the layout's asset views on adView, fills them from nativeAd and attaches the ad
     * last. The headline, body and call-to-action views must be TextViews and the icon an
     * ImageView, or the casts throw ClassCastException. It reruns on the same views whenever a
     * cached ad is shown again.
     */
    public void populateNativeAd(NativeAd nativeAd, NativeAdView adView) {
        MediaView mediaView = adView.findViewById(R.id.ad_media_backpress);

        adView.setMediaView(mediaView);

        if (adView.getMediaView() != null) {

        } else {
            mediaView.setMediaContent(nativeAd.getMediaContent());
        }
        mediaView.setImageScaleType(ImageView.ScaleType.CENTER_CROP);
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline_backpress));
        adView.setBodyView(adView.findViewById(R.id.ad_body_backpress));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action_backpress));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon_backpress));


        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((TextView) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

        // Set the icon (app icon)

        if (nativeAd.getIcon() == null) {
            // An ad without an icon gets its icon view set to GONE, so it takes no space.
            adView.getIconView().setVisibility(View.GONE);

        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    ((nz) nativeAd.getIcon()).b);

            // VISIBLE is set again because the icon view is reused: an earlier ad without an icon
            // would otherwise have left it GONE.
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        adView.setNativeAd(nativeAd);

    }

    /**
     * AdsConfig.mediumRectangleAdUnit must be non-null, since equals is called on it.
     */
    @Override
    public void onResume() {
        super.onResume();

        // An empty mediumRectangleAdUnit selects the native ad. Any other value hides it and shows a
        // banner in R.id.mrads, built with that value.
        if (AdsConfig.mediumRectangleAdUnit.equals("")) {
            findViewById(R.id.native_backpress).setVisibility(View.VISIBLE);
            findViewById(R.id.mradsview).setVisibility(View.GONE);
            loadBackPressAd(this);

        } else {
            findViewById(R.id.native_backpress).setVisibility(View.GONE);
            findViewById(R.id.mradsview).setVisibility(View.VISIBLE);

            RelativeLayout mAdcontainer = findViewById(R.id.mrads);
            // When not loading, a new banner replaces the container's old one, is stored in the
            // shared AdsConfig.nativeAd and requested. Otherwise the existing banner is moved here.
            if (!AdsConfig.isLoadingRewarded) {
                // Clearing first keeps repeated resumes from stacking banners in R.id.mrads.
                mAdcontainer.removeAllViews();
                AdsConfig.nativeAd = new BannerAdHost(ExitActivity.this);
                AdRequest.AdRequestBuilder requestBuilder = AdRequestFactory.createAdBuilder(AdsConfig.nativeAd, AdsConfig.mediumRectangleAdUnit);
                AdRequest adRequest = new AdRequest(requestBuilder);
                AdsConfig.nativeAd.setAdSize(AdSize.BANNER);
                mAdcontainer.addView(AdsConfig.nativeAd);
                AdsConfig.nativeAd.loadAd(adRequest);
                AdsConfig.nativeAd.setAdListener(new ExitBannerAdListener(ExitActivity.this));
            } else {

                // When AdsConfig.isLoadingRewarded is true, no banner is created, and a null
                // AdsConfig.nativeAd leaves the container empty.
                if (AdsConfig.nativeAd != null) {

                    // A view can have only one parent, and addView throws IllegalStateException
                    // otherwise. The shared banner is therefore detached from whichever layout
                    // last held it, such as ImageView_Share's container.
                    if (AdsConfig.nativeAd.getParent() != null) {
                        ((ViewGroup) AdsConfig.nativeAd.getParent()).removeView(AdsConfig.nativeAd);
                    }
                    mAdcontainer.addView(AdsConfig.nativeAd);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
        // Every back press from this screen increments the shared AdsConfig.adClickCount
        // counter, after the default back handling.
        AdsConfig.adClickCount++;
    }
}
