/*
 * Plays one audio file whose path comes from the "audiopath" intent extra. A seek bar and an
 * elapsed-time label are refreshed every 100 ms, and an ad is shown below them. onCreate reads the
 * path, counts visits for the rating dialog, passes click, seek and completion events to callback
 * classes built with this activity, and starts the progress loop. onResume chooses between a
 * native ad and a banner from AdsConfig and keeps the ad objects in static fields shared with
 * other screens. onPause, onBackPressed and onDestroy pause the player, and onDestroy also stops
 * the loop and releases the player.
 */
package com.dorvoto.videocutter.videotomp3.audiotovideo.dorvoto.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import app.callbacks.AudioCompletionListener;
import app.callbacks.AudioPlayPauseClickListener;
import app.callbacks.AudioPlayerAdListener;
import app.callbacks.AudioSeekBarListener;
import app.callbacks.AudioShareClickListener;
import app.callbacks.BackClickListener;
import app.callbacks.WhatsappShareClickListener;

import app.media.AdsConfig;
import app.media.RateDialog;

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

import adutil.AdLog;

import statussaver.AdRequestFactory;
import nativeads.NativeAdItem;

public class AudioPlayer extends AppCompatActivity {

    /**
     * Null when no path was passed or the source could not be prepared. onPause, onBackPressed and
     * onDestroy check for null, while onCreate and updateProgress rely on their catch blocks.
     */
    public MediaPlayer mediaPlayer;
    public SeekBar seekBar;
    public ImageView playButton;
    public TextView durationView;
    /**
     * Built with the no-argument constructor while the activity is created on the main thread, so
     * posted runnables run on the main thread, where the seek bar and label may be changed.
     */
    public Handler handler = new Handler();
    public static final int DEFAULT_INDEX = 0;
    public TextView whatsappShareView,othersShareView;
    /**
     * The empty default is replaced in onCreate by the intent extra, which is null when the extra
     * is missing. In that case no title is set and no player is created.
     */
    public String audioPath="";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audioplayer);


        audioPath=getIntent().getStringExtra("audiopath");
        Log.e("aaaa","onCreate: "+audioPath);


        seekBar = findViewById(R.id.seek_bar);
        playButton = findViewById(R.id.play_button);


        // While RateAllow is false, the dialog appears on every second visit. Starting from a
        // count of 0, the first visit stores 1, and the next visit finds 1, resets it to 0 and
        // shows RateDialog. When RateAllow is true, the count is left as it is and no dialog
        // appears.
        SharedPreferences ratingPrefs = getSharedPreferences("RatingApps", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = ratingPrefs.edit();
        boolean rateAllowBol = ratingPrefs.getBoolean("RateAllow", false);
        int rateAllowCount = ratingPrefs.getInt("RateAllow_count", 0);
        if (!rateAllowBol)
        {
            if (rateAllowCount >= 1) {
                editor.putInt("RateAllow_count", 0);
                editor.apply();
                editor.commit();
                RateDialog ctdd = new RateDialog((Activity) this);
                ctdd.show();
            } else {
                rateAllowCount++;
                editor.putInt("RateAllow_count", rateAllowCount);
                editor.apply();
                editor.commit();
            }
        }

        whatsappShareView = findViewById(R.id.whatsappshare);
        othersShareView = findViewById(R.id.othersshare);
        durationView = findViewById(R.id.duerationn);


        if (audioPath !=null)
        {
            // Only the last path segment becomes the title, e.g. /storage/Music/song.mp3 shows as
            // song.mp3.
            String text_set=new File(audioPath).getName();
            TextView actionBar_textView = findViewById(R.id.text_shown);
            actionBar_textView.setText(text_set);
        }



        ImageView backPress=findViewById(R.id.back);


        backPress.setOnClickListener(new BackClickListener(this));
        whatsappShareView.setOnClickListener(new WhatsappShareClickListener(this));
        othersShareView.setOnClickListener(new AudioShareClickListener(this));
        // Seek bar values are milliseconds, because the maximum comes from getDuration and the
        // progress from getCurrentPosition.
        seekBar.setOnSeekBarChangeListener(new AudioSeekBarListener(this));

        TextView text_shown= findViewById(R.id.text_shown);

        playButton.setOnClickListener(new AudioPlayPauseClickListener(this));

        // MediaPlayer.create returns null when the source cannot be prepared, and a missing path
        // gives no player either, so the completion listener is only attached to a real player.
        mediaPlayer = audioPath != null ? MediaPlayer.create(this, Uri.parse(audioPath)) : null;

        if (mediaPlayer != null)
        {
            mediaPlayer.setOnCompletionListener(new AudioCompletionListener(this));
        }


        // With a null player, getDuration throws NullPointerException, so this catch is where an
        // unplayable file closes the screen. The return keeps the progress loop from starting.
        try {
            seekBar.setMax(mediaPlayer.getDuration());
        } catch (Exception ex) {
            Toast.makeText(AudioPlayer.this, "File is not supportted", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        // Starts a loop that reposts itself every 100 ms until it is removed in onDestroy or a
        // read fails.
        updateProgress();


    }

    @Override
    public void onResume() {
        super.onResume();


        // An empty mediumRectangleAdUnit selects the native ad layout. Any other value shows the banner
        // container and passes that value to the request builder.
        if (AdsConfig.mediumRectangleAdUnit.equals("")) {
            findViewById(R.id.native_backpress).setVisibility(View.VISIBLE);
            findViewById(R.id.mradsview).setVisibility(View.GONE);
            loadNativeAd(AudioPlayer.this);

        } else {

            findViewById(R.id.native_backpress).setVisibility(View.GONE);
            findViewById(R.id.mradsview).setVisibility(View.VISIBLE);
            RelativeLayout mrads = findViewById(R.id.mrads);

            // Builds a new ad view in place of the container's old one and stores it in the shared
            // AdsConfig.nativeAd, replacing any view left there by another screen.
            if (!AdsConfig.isLoadingRewarded) {

                // Emptying the container first leaves only the new banner view inside it.
                mrads.removeAllViews();
                AdsConfig.nativeAd = new BannerAdHost(AudioPlayer.this);
                AdRequest.AdRequestBuilder adRequestBuilder = AdRequestFactory.createAdBuilder(AdsConfig.nativeAd, AdsConfig.mediumRectangleAdUnit);
                AdRequest adRequest = new AdRequest(adRequestBuilder);
                AdsConfig.nativeAd.setAdSize(AdSize.BANNER);
                mrads.addView(AdsConfig.nativeAd);
                AdsConfig.nativeAd.loadAd(adRequest);

                // The listener is attached after loadAd has already started.
                AdsConfig.nativeAd.setAdListener(new AudioPlayerAdListener(AudioPlayer.this));

            } else {
                // While a load is flagged as under way, the existing view is moved here rather
                // than rebuilt. It is detached from its old parent first, because Android throws
                // IllegalStateException when adding a view that still has a parent. If no view
                // exists yet, the container stays empty.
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
     * Shows the shimmer placeholder, then either binds the ad cached in the static
     * AdsConfig.rewardedAd at once or starts a request whose load callback swaps the placeholder
     * for the ad layout. Because the cache is static, an ad cached by any screen is reused here
     * without a new request.
     */
    public final void loadNativeAd(Activity context) {

        FrameLayout sFrameLayout = findViewById(R.id.shimmer_view_container_backpress);
        LinearLayout mMainLinearLayout = findViewById(R.id.linear_ads_shows_backpress);

        sFrameLayout.setVisibility(View.VISIBLE);
        mMainLinearLayout.setVisibility(View.GONE);

        // An empty listener still makes the placeholder clickable, so taps on it are consumed and
        // do not reach the views behind it.
        sFrameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        if (AdsConfig.rewardedAd == null) {
            String adUnitId = AdsConfig.nativeAdUnit;
            // Throws NullPointerException before any loader is built if no activity is passed.
            Preconditions.checkNotNull(context, "context cannot be null");
            ql adManager = sl.f.b;
            dx options = new dx();
            im nativeAdLoader = (im) new ol(adManager, context, adUnitId, options)
                    .d(context, false);

            // Caches the ad before binding it, so the next call here or on another screen takes
            // the cached branch.
            NativeAdItem.OnLoadedListener listener = new NativeAdItem.OnLoadedListener() {
                @Override
                public void onLoaded(@NonNull NativeAdItem ad) {
                    Log.e("aaaaa.....", "Loading: ");
                    sFrameLayout.setVisibility(View.GONE);
                    mMainLinearLayout.setVisibility(View.VISIBLE);
                    AdsConfig.rewardedAd = ad;
                    NativeAdView adView = findViewById(R.id.ad_view_backpress);
                    populateNativeAdView(AdsConfig.rewardedAd, adView);
                }};

            try {
                // A failure to register is only logged, and setup carries on with the event
                // listener and the request.
                nativeAdLoader.W1(new pz(listener));
            } catch (RemoteException e) {
                AdLog.warn("Failed to add google native ad listener", e);
            }

            // onAdClicked clears the cache and calls loadNativeAd again, so a fresh ad replaces the
            // current one. onAdFailedToLoad clears it and leaves the placeholder showing without
            // retrying.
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

            // If building the loader throws, a loader made from newly created objects is used, so
            // the request step below always has a loader to call.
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
                // A failure here is only logged. The placeholder then stays visible, since only
                // the load callback hides it.
                adLoader.c.X(adLoader.a.a(adLoader.b, adRequestParams));
            } catch (RemoteException e) {
                AdLog.error("Failed to load ad.", e);
            }
        } else {
            // Cached branch: no request is made and the ad layout replaces the placeholder right
            // away.
            sFrameLayout.setVisibility(View.GONE);
            mMainLinearLayout.setVisibility(View.VISIBLE);
            Log.e("aaaaa.....", "Already Show...");
            NativeAdView adView = findViewById(R.id.ad_view_backpress);
            populateNativeAdView(AdsConfig.rewardedAd, adView);
        }
    }

    /**
     * Registers each child view with the NativeAdView and fills in the ad's text. setNativeAd is
     * called last, after all asset views are set. The headline, body and call-to-action views are
     * cast to TextView and the icon view to ImageView, so the layout must use those types.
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
        // An ad without an icon hides the icon view instead of leaving an empty image.
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(android.view.View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(((nz) nativeAd.getIcon()).b);
            adView.getIconView().setVisibility(android.view.View.VISIBLE);
        }
        adView.setNativeAd(nativeAd);
    }


    /**
     * Splits milliseconds into hours, minutes and seconds. Hours appear only when nonzero, and
     * only seconds get a leading zero. Example: 3725000 ms gives 1 h, 2 min, 5 s, so "1:2:05", and
     * 65000 ms gives "1:05".
     */
    public String formatTime(long millis) {
        int hours = (int) (millis / (1000 * 60 * 60));
        int minutes = (int) ((millis % (1000 * 60 * 60)) / (1000 * 60));
        int seconds = (int) (((millis % (1000 * 60 * 60)) % (1000 * 60)) / 1000);
        return (hours > 0 ? hours + ":" : "") + minutes + ":" + (seconds < 10 ? "0" : "") + seconds;
    }

    /**
     * Moves the seek bar and label to the current position, then schedules progressRunnable to
     * call this method again after 100 ms. Any exception, such as from a null or released player,
     * shows the toast and finishes without reposting, which ends the loop.
     */
    public void updateProgress() {
        try
        {
            seekBar.setProgress(mediaPlayer.getCurrentPosition());
            durationView.setText(formatTime(mediaPlayer.getCurrentPosition()));
            handler.postDelayed(progressRunnable, 100);

        } catch (Exception ex) {
            Toast.makeText(AudioPlayer.this, "File is not supportted", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * Kept in a field so onDestroy can remove the same instance that updateProgress posts.
     */
    public Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            updateProgress();
        }
    };

    @Override
    public void onBackPressed() {
        // The superclass call finishes the screen first. The player is only paused here and is
        // released later in onDestroy.
        super.onBackPressed();


        AdsConfig.adClickCount++;

        if (mediaPlayer != null && mediaPlayer.isPlaying())
        {
            mediaPlayer.pause();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // Removing pending callbacks before release stops the loop from reading a released player,
        // which would throw into the catch in updateProgress.
        handler.removeCallbacks(progressRunnable);
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        if (mediaPlayer != null && mediaPlayer.isPlaying())
        {
            mediaPlayer.pause();
            // Puts back the play icon so the button matches the paused state when the user
            // returns.
            playButton.setImageResource(R.drawable.play);
        }
    }

}
