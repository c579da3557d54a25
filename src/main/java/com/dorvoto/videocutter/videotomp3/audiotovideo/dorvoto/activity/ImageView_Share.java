/*
 * Displays the image at AdsConfig.selectedImagePath with four share buttons. Three send the file
 * straight to one named app through shareToApp. The fourth first has the media scanner index the
 * file and leaves the next step to ShareScanCompletedListener. Each onResume also fills an ad slot
 * the same way ExitActivity does: loadBackPressAd and populateNativeAd for the native ad, or a
 * banner placed in R.id.mrads. The image path, native ad cache and banner are static AdsConfig
 * fields shared with ExitActivity, so an ad loaded on one screen can be reused on the other.
 */
package com.dorvoto.videocutter.videotomp3.audiotovideo.dorvoto.activity;

import statussaver.AdRequestFactory;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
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
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import app.callbacks.ShareBannerAdListener;
import app.callbacks.ShareScanCompletedListener;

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

import java.io.File;
import java.util.Objects;

import adutil.AdLog;
import nativeads.NativeAdItem;

/**
 * Shows the image at the path in AdsConfig.selectedImagePath and shares it to a chosen package. It
 * shows the same back-press ad as ExitActivity.
 */
public class ImageView_Share extends AppCompatActivity {

    public ImageView imageView;
    public TextView instaButton,whatsappButton,facebookButton,moreButton;
    public static final int noValue = 0;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_imageview);

        imageView=findViewById(R.id.imagee);
        instaButton=findViewById(R.id.shareinsta);
        whatsappButton=findViewById(R.id.sharewp);
        facebookButton=findViewById(R.id.sharefb);
        moreButton=findViewById(R.id.sharemore);
        Log.e("aaaa", "onCreate: ImageView_Share " + AdsConfig.selectedImagePath );

        // The back view routes through onBackPressed, so it behaves like the system back key.
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();

            }
        });

        // The File is built before the empty check, so selectedImagePath must be non-null here;
        // new File(null) throws NullPointerException.
        File imgFile = new  File(AdsConfig.selectedImagePath);

       // matches("") holds only for the empty string, so any other path, even one naming no file,
       // goes to setImageURI.
       if (!AdsConfig.selectedImagePath.matches(""))
       {
           imageView.setImageURI(Uri.fromFile(imgFile));
       }else {
           Toast.makeText(this, "invalid image path2", Toast.LENGTH_SHORT).show();
       }



             // Each of these three buttons passes a fixed package name plus a display name, which
             // appears only in the toast shown when that package cannot take the share.
             instaButton.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                     shareToApp(ImageView_Share.this, "com.instagram.android", "Instagram");
                 }
             });

        facebookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToApp(ImageView_Share.this, "com.facebook.katana", "Facbook");
            }
        });

        whatsappButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToApp(ImageView_Share.this, "com.whatsapp", "Whatsapp");
            }
        });

        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] paths = {AdsConfig.selectedImagePath};

                // The scanner gets just this one path and null MIME types, so the type is inferred
                // from the file. The listener receives this activity and "Share" and runs once the
                // scan completes.
                MediaScannerConnection.scanFile(ImageView_Share.this, paths, null,  new ShareScanCompletedListener(ImageView_Share.this, "Share"));
            }
        });

    }


    public static void shareToApp(ImageView_Share share, String packageName, String appName) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");

        // The authority is the app's package name plus ".provider", and it must match a
        // FileProvider the app declares. The file must also lie inside one of that provider's
        // configured paths, or getUriForFile throws IllegalArgumentException.
        Uri contentUri = FileProvider.getUriForFile(share, share.getPackageName() + ".provider",new File(AdsConfig.selectedImagePath));

        shareIntent.setPackage(packageName);
        shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
        // Without this grant, the receiving app could not open the content URI.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        // resolveActivity is null when no activity in that package handles the intent, for example
        // when the app is not installed. In that case startActivity is skipped and
        // ActivityNotFoundException is avoided.
        if (shareIntent.resolveActivity(share.getPackageManager()) != null) {
            share.startActivity(shareIntent);
        } else {
            Toast.makeText(share, "Install " + appName + "!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Resets the slot to the placeholder, then branches on the shared AdsConfig.rewardedAd cache.
     * A cached ad is re-bound at once with no request. Otherwise a loader gets a load callback and
     * an event callback and one request is sent, and the placeholder stays until the load callback
     * runs. Views are always looked up in this activity, while the activity argument is only the
     * loader's context.
     */
    public final void loadBackPressAd(final Activity activity)
    {

        final FrameLayout shimmerContainer_back = findViewById(R.id.shimmer_view_container_backpress);
        final LinearLayout linear_ads_shows = findViewById(R.id.linear_ads_shows_backpress);

        shimmerContainer_back.setVisibility(View.VISIBLE);
        linear_ads_shows.setVisibility(View.GONE);

        // Any click listener makes the placeholder clickable, so taps land on it rather than on
        // views behind it.
        shimmerContainer_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });



        // The cache is null on first use and after a click or a failed load. A filled cache,
        // possibly from ExitActivity, skips the request entirely.
        if (AdsConfig.rewardedAd == null) {
            String adUnitId = AdsConfig.nativeAdUnit;
            // A null activity throws NullPointerException with this message, and a null sl.f.b
            // stops at requireNonNull below, before anything is built.
            Preconditions.checkNotNull(activity, "context cannot be null");
            ql clientBuilder = sl.f.b;
            dx adapterCreator = new dx();
            Objects.requireNonNull(clientBuilder);
            im loaderBuilder = (im) new ol(clientBuilder, activity, adUnitId, adapterCreator).d(activity, false);
            // On success the ad is cached before it is bound, so later calls on either screen
            // reuse this same object.
            NativeAdItem.OnLoadedListener loadedListener = new NativeAdItem.OnLoadedListener() {
                @Override
                public void onLoaded(@NonNull NativeAdItem loadedAd) {

                    Log.e("aaaaa.....", "Loading: ");

                    shimmerContainer_back.setVisibility(View.GONE);
                    linear_ads_shows.setVisibility(View.VISIBLE);

                    AdsConfig.rewardedAd = loadedAd;
                    NativeAdView adView = findViewById(R.id.ad_view_backpress);
                    populateNativeAd(AdsConfig.rewardedAd, adView);

                }
            };
            // Each registration and build step catches RemoteException separately and only logs
            // it, so later steps still run.
            try {
                loaderBuilder.W1(new pz(loadedListener));

            } catch (RemoteException e) {
                AdLog.warn("Failed to add google native ad listener", e);
            }



            // onAdClicked() drops the cached ad and loads a replacement right away, showing the placeholder
            // meanwhile.
            AdEventListener adListener = new AdEventListener() {
                @Override
                public void onAdClicked() {
                    AdsConfig.rewardedAd = null;
                    shimmerContainer_back.setVisibility(View.VISIBLE);
                    linear_ads_shows.setVisibility(View.GONE);
                    loadBackPressAd(activity);

                    Log.e("aaaaa.....", "onAdClicked: ");

                }

                // No retry here; the placeholder stays, and the now-null cache makes the next
                // onResume send a fresh request.
                @Override
                public void onAdFailedToLoad(AdLoadError loadAdError) {
                    AdsConfig.rewardedAd = null;
                    shimmerContainer_back.setVisibility(View.VISIBLE);
                    linear_ads_shows.setVisibility(View.GONE);
                    Log.e("aaaaa.....", "onAdFailedToLoad: " + loadAdError);
                }
            };
            try {
                loaderBuilder.v3(new vk(adListener));

            } catch (RemoteException e) {
                AdLog.warn("Failed to set AdListener.", e);
            }
            // Assigned on both paths. A RemoteException while building gives a second d_2 from
            // other arguments, so adLoader is set before the request reads it.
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
            try {
                adLoader.c.X(adLoader.a.a(adLoader.b, requestData));

            } catch (RemoteException e) {
                AdLog.error("Failed to load ad.", e);
            }


        } else {

            shimmerContainer_back.setVisibility(View.GONE);
            linear_ads_shows.setVisibility(View.VISIBLE);
            Log.e("aaaaa.....", "Already Show...");
            NativeAdView adView = findViewById(R.id.ad_view_backpress);
            populateNativeAd(AdsConfig.rewardedAd, adView);
        }
    }

    /**
     * Registers the layout's asset views on adView, fills the text and icon from nativeAd and
     * attaches the ad last. The headline, body and call-to-action views must be TextViews and the
     * icon view an ImageView, or the casts throw ClassCastException.
     */
    public void populateNativeAd(NativeAd nativeAd, NativeAdView adView) {
        MediaView mediaView = adView.findViewById(R.id.ad_media_backpress);

        adView.setMediaView(mediaView);

        if (adView.getMediaView() == null) {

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
            // A missing icon collapses the icon view with GONE.
            adView.getIconView().setVisibility(View.GONE);

        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    ((nz) nativeAd.getIcon()).b);

            // Reset to VISIBLE because the same view is reused across cached-ad rebinds, and an
            // earlier iconless ad would have left it GONE.
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        adView.setNativeAd(nativeAd);

    }

    /**
     * Runs on every return to the foreground, so the slot is refreshed each time.
     * AdsConfig.mediumRectangleAdUnit must be non-null since equals is called on it.
     */
    @Override
    public void onResume() {
        super.onResume();

        // An empty mediumRectangleAdUnit shows the native ad. Otherwise a banner built with that value
        // goes into R.id.mrads.
        if (AdsConfig.mediumRectangleAdUnit.equals("")) {
            findViewById(R.id.native_backpress).setVisibility(View.VISIBLE);
            findViewById(R.id.mradsview).setVisibility(View.GONE);
            loadBackPressAd(this);

        } else {
            findViewById(R.id.native_backpress).setVisibility(View.GONE);
            findViewById(R.id.mradsview).setVisibility(View.VISIBLE);

            RelativeLayout mAdcontainer = findViewById(R.id.mrads);
            // When AdsConfig.isLoadingRewarded is false, a new banner replaces the container's
            // contents, is stored in the shared AdsConfig.nativeAd and is requested. Otherwise the
            // existing banner is moved here, and a null one leaves the container empty.
            if (!AdsConfig.isLoadingRewarded) {
                // Clearing first keeps repeated resumes from stacking banners.
                mAdcontainer.removeAllViews();
                AdsConfig.nativeAd = new BannerAdHost(ImageView_Share.this);
                AdRequest.AdRequestBuilder requestBuilder = AdRequestFactory.createAdBuilder(AdsConfig.nativeAd, AdsConfig.mediumRectangleAdUnit);
                AdRequest adRequest = new AdRequest(requestBuilder);
                AdsConfig.nativeAd.setAdSize(AdSize.BANNER);
                mAdcontainer.addView(AdsConfig.nativeAd);
                AdsConfig.nativeAd.loadAd(adRequest);
                AdsConfig.nativeAd.setAdListener(new ShareBannerAdListener(this));
            } else {

                if (AdsConfig.nativeAd != null) {

                    // A view can have only one parent, and addView throws IllegalStateException
                    // otherwise. The shared banner is therefore detached from wherever it sits,
                    // such as ExitActivity's container.
                    if (AdsConfig.nativeAd.getParent() != null) {
                        ((ViewGroup) AdsConfig.nativeAd.getParent()).removeView(AdsConfig.nativeAd);
                    }
                    mAdcontainer.addView(AdsConfig.nativeAd);
                }
            }
        }
    }


}
