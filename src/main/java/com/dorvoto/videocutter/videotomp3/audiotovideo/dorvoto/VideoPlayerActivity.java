/*
 * Plays one video whose file path arrives in the "sharepath" intent extra, reads its width and
 * height, and offers buttons that share the file to a chosen app or to any app. onCreate also runs
 * a rating prompt counted in SharedPreferences, starts playback, and starts a media scan whose
 * callback reads the dimensions again. onPause stores the playback position and onResume seeks
 * back to it. onResume then shows either a native ad or a banner ad, depending on the configured
 * ad unit. Ads are kept in static AdsConfig fields, so a loaded ad outlives this activity and
 * later instances reuse it.
 */
package com.dorvoto.videocutter.videotomp3.audiotovideo.dorvoto;

import statussaver.AdRequestFactory;
import statussaver.BannerAdListener;
import statussaver.ShareScanListener;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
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

import com.dorvoto.videocutter.videotomp3.audiotovideo.R;
import com.dorvoto.videocutter.videotomp3.audiotovideo.Utils.UniversalMediaController;
import com.dorvoto.videocutter.videotomp3.audiotovideo.Utils.UniversalVideoView;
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

import adutil.AdLog;

import app.media.RateDialog;
import app.media.AdsConfig;
import nativeads.NativeAdItem;

public class VideoPlayerActivity extends AppCompatActivity {

    /**
     * Sentinel position meaning there is nothing to restore; onResume skips the seek when
     * savedPosition equals it.
     */
    public static final int DEFAULT_POSITION = 0;
    /**
     * The synchronous dimension read in onCreate and the scan callback both reassign this field;
     * each creates a fresh retriever and releases it after reading.
     */
    public MediaMetadataRetriever metadataRetriever;
    public UniversalVideoView videoView;
    /**
     * onPause sets this from the player and onResume applies it, so returning to the screen
     * resumes where playback stopped.
     */
    public int savedPosition = 0;

    public TextView facebookShare, instagramShare, whatsappShare, othersShare, fileNameView;

    /**
     * -1 marks a size not yet read; if reading fails while a size is still -1, onCreate replaces
     * it with 200.
     */
    public int videoWidth = -1;
    public int videoHeight = -1;
    /**
     * Null when the extra is absent: the metadata read then throws and falls back to 200 by 200,
     * and the file-name label is left unset.
     */
    public String videoPath;

    /**
     * Sends the current video to one app by package name. The file is wrapped in a content URI
     * from the FileProvider whose authority is this app's package plus ".provider". setPackage
     * limits resolution to that single app.
     */
    public static void shareToApp(VideoPlayerActivity videoPlayerActivity, String packageName, String appName) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("video/*");
        File file = new File(videoPlayerActivity.videoPath);
        Uri photoURI = FileProvider.getUriForFile(videoPlayerActivity, videoPlayerActivity.getPackageName() + ".provider", file);
        shareIntent.setPackage(packageName);
        shareIntent.putExtra(Intent.EXTRA_STREAM, photoURI);
        // Lets the receiving app read this content URI for the shared intent.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        // Null means no activity in that package accepts the intent, so a toast asking to install
        // appName is shown instead.
        if (shareIntent.resolveActivity(videoPlayerActivity.getPackageManager()) != null) {
            videoPlayerActivity.startActivity(shareIntent);
        } else {
            Toast.makeText(videoPlayerActivity, "Install " + appName + "!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows the native ad for the back-press layout, with the shimmer placeholder showing and the
     * ad layout hidden until an ad is ready. If AdsConfig.rewardedAd already holds an ad, it is
     * bound at once. Otherwise a loader is built, given listeners that cache and bind the ad on
     * load, and asked for one ad. The cache is static, so later calls from any instance reuse it
     * until a load failure or click clears it.
     */
    public final void showBackpressAd(Activity context) {

        FrameLayout shimmerAd = findViewById(R.id.shimmer_view_container_backpress);
        LinearLayout natAd = findViewById(R.id.linear_ads_shows_backpress);
        shimmerAd.setVisibility(View.VISIBLE);
        natAd.setVisibility(View.GONE);
        // Setting a listener makes the placeholder clickable, so it consumes taps instead of
        // passing them to views beneath it.
        shimmerAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        if (AdsConfig.rewardedAd == null) {

            String NATIVE_AD_UNIT_ID = AdsConfig.nativeAdUnit;
            // Throws a NullPointerException if no context was passed, before any loader objects
            // are built.
            Preconditions.checkNotNull(context, "context cannot be null");
            ql qlVar = sl.f.b;
            dx dxVar = new dx();
            qlVar.getClass();
            im imVar = (im) new ol(qlVar, context, NATIVE_AD_UNIT_ID, dxVar).d(context, false);

            // Runs when an ad arrives: swaps the placeholder for the ad layout, stores the ad in
            // the static cache and binds it.
            NativeAdItem.OnLoadedListener loadedListener = new NativeAdItem.OnLoadedListener() {
                @Override
                public void onLoaded(@NonNull NativeAdItem nativeAd) {
                    Log.e("aaaaa.....", "Loading: ");
                    shimmerAd.setVisibility(View.GONE);
                    natAd.setVisibility(View.VISIBLE);
                    AdsConfig.rewardedAd = nativeAd;
                    NativeAdView adView = findViewById(R.id.ad_view_backpress);
                    populateNativeAd(AdsConfig.rewardedAd, adView);
                }
            };
            try {
                // A RemoteException while registering is only logged, and loading continues.
                imVar.W1(new pz(loadedListener));
            } catch (RemoteException e) {
                AdLog.warn("Failed to add google native ad listener", e);
            }

            // On load failure the cache is cleared and the placeholder stays. onAdClicked() also
            // clears the cache, then calls this method again so that a fresh ad is requested.
            AdEventListener adListener = new AdEventListener() {
                @Override
                public void onAdFailedToLoad(AdLoadError adError) {
                    AdsConfig.rewardedAd = null;
                    shimmerAd.setVisibility(View.VISIBLE);
                    natAd.setVisibility(View.GONE);
                    Log.e("aaaaa.....", "onAdFailedToLoad: " + adError);

                }

                @Override
                public void onAdClicked() {

                    AdsConfig.rewardedAd = null;
                    shimmerAd.setVisibility(View.VISIBLE);
                    natAd.setVisibility(View.GONE);
                    showBackpressAd(context);
                    Log.e("aaaaa.....", "onAdClicked: ");
                }
            };
            try {
                imVar.v3(new vk(adListener));
            } catch (RemoteException e) {
                AdLog.warn("Failed to set AdListener.", e);
            }

            // Built from imVar.b(); if that throws, a fallback d_2 is built around io and jo, so a
            // loader object always exists for the request step.
            d_2 adLoader;
            try {
                adLoader = new d_2(context, imVar.b(), dl.a);
            } catch (RemoteException e) {
                AdLog.error("Failed to build AdLoader.", e);
                jo joVar = new jo();
                adLoader = new d_2(context, new io(joVar), dl.a);
            }


            ao aoVar = new ao();
            aoVar.d.add("B3EEABB8EE11C2BE770B684D95219ECB");

            bo request = new bo(aoVar);

            try {
                // Issues the request; a RemoteException is only logged, which leaves the
                // placeholder visible.
                adLoader.c.X(adLoader.a.a(adLoader.b, request));
            } catch (RemoteException e) {
                AdLog.error("Failed to load ad.", e);
            }

        } else {
            // Cache hit: no request is made, and the stored ad is bound again into this activity's
            // views.
            shimmerAd.setVisibility(View.GONE);
            natAd.setVisibility(View.VISIBLE);
            Log.e("aaaaa.....", "Already Show...");
            NativeAdView adView = findViewById(R.id.ad_view_backpress);
            populateNativeAd(AdsConfig.rewardedAd, adView);
        }
    }

    /**
     * Binds a native ad to the back-press layout. It registers the media, headline, body,
     * call-to-action and icon views on adView and fills their text from the ad. The icon view is
     * hidden when the ad has no icon. setNativeAd comes last, after every asset view is registered
     * and filled. Both callers pass the AdsConfig.rewardedAd cache, which is non-null at those
     * points.
     */
    public void populateNativeAd(NativeAd nativeAd, NativeAdView adView) {

        MediaView mediaView = adView.findViewById(R.id.ad_media_backpress);
        adView.setMediaView(mediaView);
        if (adView.getMediaView() != null) {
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
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(((nz) nativeAd.getIcon()).b);
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        adView.setNativeAd(nativeAd);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        Log.e("aaaaa", "onCreate:a ");
        // Until the user has rated, the rating dialog shows on every second visit
        SharedPreferences adsPreference = getSharedPreferences("RatingApps", Context.MODE_PRIVATE);
        SharedPreferences.Editor adsPrefEditor = adsPreference.edit();
        // Trace while "RateAllow" is false: the first visit reads count 0, stores 1 and shows
        // nothing; the next visit reads 1, stores 0 and shows RateDialog, and the cycle repeats.
        // While "RateAllow" is true, neither the count nor the dialog is touched.
        boolean isRateCallAllow = adsPreference.getBoolean("RateAllow", false);
        int RateAllow_count = adsPreference.getInt("RateAllow_count", 0);
        if (!isRateCallAllow) {
            if (RateAllow_count >= 1) {
                adsPrefEditor.putInt("RateAllow_count", 0);
                adsPrefEditor.apply();
                adsPrefEditor.commit();
                new RateDialog(this).show();
            } else {
                adsPrefEditor.putInt("RateAllow_count", RateAllow_count + 1);
                adsPrefEditor.apply();
                adsPrefEditor.commit();
            }
        }
        final Intent intent = getIntent();
        // The player, the metadata reads, the file-name label and all share buttons depend on this
        // path.
        videoPath = intent.getStringExtra("sharepath");
        Log.e("aaaaa", "sharepath: " + videoPath);
        videoView = findViewById(R.id.videoView);
        UniversalMediaController mediaController = findViewById(R.id.media_controller);


        videoView.setMediaController(mediaController);

        videoView.setVideoPath(videoPath);

        // Playback starts as soon as the path is set; onResume seeks to savedPosition only once a
        // pause has stored a non-zero value.
        videoView.start();
        videoView.setVideoViewCallback(new UniversalVideoView.VideoViewCallback() {
        });
        Log.e("aaaaa", "onCreate:b ");

        try {
            Log.e("aaaaa", "onCreate:c ");

            // The scan runs asynchronously, so its callback may read the dimensions again after
            // the synchronous read below has already set them.
            MediaScannerConnection.scanFile(this, new String[]{
                            videoPath.toString()},
                    null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        public void onScanCompleted(String path, Uri uri) {
                            try {
                                metadataRetriever = new MediaMetadataRetriever();
                                metadataRetriever.setDataSource(path);
                                videoWidth = Integer.parseInt(metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                                videoHeight = Integer.parseInt(metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                                metadataRetriever.release();
                            } catch (Exception e) {
                                // A file without video dimensions keeps the sizes the synchronous
                                // read below gave.
                            }
                            Log.e("aaaa", "onCreate:1 " + videoWidth);
                            Log.e("aaaa", "onCreate:2 " + videoHeight);
                            Log.e("ExternalStorage", "Scanned " + path + ":");
                            Log.e("ExternalStorage", "-> uri=" + uri);
                        }
                    });


            // Reads the dimensions now, so they are set before the scan callback fires. Metadata
            // values come back as strings, so Integer.parseInt throws when one is missing, and the
            // catch below handles that.
            metadataRetriever = new MediaMetadataRetriever();
            metadataRetriever.setDataSource(videoPath);
            videoWidth = Integer.parseInt(metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            videoHeight = Integer.parseInt(metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            metadataRetriever.release();
            Log.e("aaaa", "onCreate:1 " + videoWidth);
            Log.e("aaaa", "onCreate:2 " + videoHeight);
            Log.e("ExternalStorage", "Scanned " + videoPath + ":");
            Log.e("ExternalStorage", "-> uri=" + videoPath);
            Log.e("aaaaa", "onCreate:d");
        } catch (Exception e) {
            Log.e("aaaaa", "onCreate:ejkjkjk" + e.getMessage());
            // Only sizes still at -1 become 200, so a size read before the failure is kept.
            // Example: width 1080 parses but height is missing, which gives 1080 by 200.
            if (videoWidth == -1) {
                videoWidth = 200;
            }
            if (videoHeight == -1) {
                videoHeight = 200;
            }
        }
        Log.e("aaaa", "onCreate:3 " + videoPath);
        Log.e("aaaaa", "onCreate:e");
        facebookShare = findViewById(R.id.facbookshare);
        instagramShare = findViewById(R.id.instagramshare);
        whatsappShare = findViewById(R.id.whatsappshare);
        othersShare = findViewById(R.id.othersshare);
        fileNameView = findViewById(R.id.filename);
        // A null path leaves the label empty. Otherwise the file name scrolls as a marquee, which
        // needs single-line mode and the selected state.
        if(videoPath != null) {
            fileNameView.setText(new File(videoPath).getName());
            fileNameView.setSelected(true);
            fileNameView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            fileNameView.setSingleLine(true);
        }
        Log.e("aaaaa", "onCreate:f");
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        // Each of the three app buttons calls shareToApp with a fixed package name and the label
        // shown in its install toast.
        facebookShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToApp(VideoPlayerActivity.this, "com.facebook.katana", "Facbook");
            }
        });

        instagramShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToApp(VideoPlayerActivity.this, "com.instagram.android", "Instagram");
            }
        });
        whatsappShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToApp(VideoPlayerActivity.this, "com.whatsapp", "Whatsapp");
            }
        });
        // The generic share scans the file first, then hands the scan result to ShareScanListener
        // with the title "Share".
        othersShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MediaScannerConnection.scanFile(VideoPlayerActivity.this, new String[]{videoPath},
                        null,
                        new ShareScanListener(VideoPlayerActivity.this, "Share"));
            }
        });
        Log.e("aaaaa", "onCreate:g");
    }

    @Override
    public void onResume() {
        super.onResume();
        // A saved position of 0 counts as nothing to restore, so no seek happens in that case.
        if (savedPosition != DEFAULT_POSITION) {
            Log.e("aaaa", "onResume: " + savedPosition);
            videoView.seekTo(savedPosition);
        }
        // An empty medium-rectangle unit selects the native back-press ad. Any other value hides
        // the native include and shows a banner in the mrads container.
        if (AdsConfig.mediumRectangleAdUnit.equals("")) {
            findViewById(R.id.native_backpress).setVisibility(View.VISIBLE);
            showBackpressAd(VideoPlayerActivity.this);
        } else {
            View include = findViewById(R.id.native_backpress);
            include.setVisibility(View.GONE);
            RelativeLayout mrads = this.findViewById(R.id.mrads);
            // When the flag is false, a new banner view replaces the container's old one and is
            // loaded on every resume. Otherwise the shared banner view is reused.
            if (!AdsConfig.isLoadingRewarded) {

                // Clearing first keeps at most one banner in the container before the new host
                // replaces the static AdsConfig.nativeAd.
                mrads.removeAllViews();
                AdsConfig.nativeAd = new BannerAdHost(this);
                AdRequest.AdRequestBuilder banneradRequestBuilder = AdRequestFactory.createAdBuilder(AdsConfig.nativeAd, AdsConfig.mediumRectangleAdUnit);
                AdRequest adRequestBanner = new AdRequest((banneradRequestBuilder));
                AdsConfig.nativeAd.setAdSize(AdSize.BANNER);

                mrads.addView(AdsConfig.nativeAd);
                AdsConfig.nativeAd.loadAd(adRequestBanner);
                AdsConfig.nativeAd.setAdListener(new BannerAdListener(this));
            } else {
                // If no banner host exists yet, nothing is added and the container stays empty.
                if (AdsConfig.nativeAd != null) {
                    // A view can have only one parent, so the shared banner is detached from its
                    // previous container first; addView would otherwise throw
                    // IllegalStateException.
                    if (AdsConfig.nativeAd.getParent() != null) {
                        ((ViewGroup) AdsConfig.nativeAd.getParent()).removeView(AdsConfig.nativeAd);
                    }
                    mrads.addView(AdsConfig.nativeAd);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Each back press, including one from the on-screen back control, adds one to the shared
        // AdsConfig.adClickCount after the default handling.
        super.onBackPressed();
        AdsConfig.adClickCount = AdsConfig.adClickCount + 1;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stores the current position for onResume; the null check skips this when no video view
        // was found.
        if (videoView != null) {
            savedPosition = videoView.getCurrentPosition();
            Log.e("aaaa", "onPause: " + videoView.getCurrentPosition());
        }
    }

}
