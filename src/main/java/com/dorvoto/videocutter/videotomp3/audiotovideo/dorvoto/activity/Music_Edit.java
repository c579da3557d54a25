/*
 * Lets the user choose a range of an audio file on a scrolling waveform, preview it with a
 * MediaPlayer, and cut it into a new MP3 with FFmpeg, while also hosting either a banner or a
 * native ad. onCreate wires the views, starts a self-repeating 100 ms progressUpdater, and, unless
 * the "mp" extra is "record", starts the loader threads behind a progress dialog. The selection is
 * kept as waveform pixel positions (startPosition, endPosition), and updateMarkers turns these
 * plus the scroll state (currentOffset, targetOffset, scrollVelocity) into waveform drawing state
 * and marker layout. Playback, marker focus, the buttons and the text fields all change that state
 * and then call updateMarkers. saveRingtone converts the pixel range to seconds and starts an
 * asynchronous stream-copy trim into the Download folder.
 */
package com.dorvoto.videocutter.videotomp3.audiotovideo.dorvoto.activity;

import statussaver.AdRequestFactory;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.RemoteException;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import app.callbacks.MusicEditBackClickListener;
import app.callbacks.MusicEditCancelClickListener;
import app.callbacks.MusicEditFinishClickListener;
import app.callbacks.MusicEditAdListener;
import callbacks.MusicEditLoadCancelListener;
import app.callbacks.TrimProgressListener;
import app.callbacks.TrimResultCallback;
import callbacks.WaveformLoadCallback;
import callbacks.WaveformLoadThread;
import callbacks.WaveformDecodeThread;
import ffmpeg.FFmpegExecutor;

import com.arthenica.mobileffmpeg.Config;
import com.dorvoto.videocutter.videotomp3.audiotovideo.R;
import com.dorvoto.videocutter.videotomp3.audiotovideo.mp3cut.MarkerView;
import com.dorvoto.videocutter.videotomp3.audiotovideo.mp3cut.WaveformView;
import com.dinuscxj.progressbar.CircleProgressBar;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.common.internal.Preconditions;

import ui.AlignMarkersRunnable;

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

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintWriter;
import java.util.Objects;

import soundfile.SoundFile;
import soundfile.SoundFileLoader;

import adutil.AdLog;

import prefs.PreferenceStore;

import app.media.Settings;
import app.media.AdsConfig;
import nativeads.NativeAdItem;

/**
 * The activity is the listener for both marker views and the waveform view, and passes itself to
 * the helper listener and thread classes, which is why its state is held in public fields.
 * Positions are pixels at the waveform's current zoom level; play limits are player milliseconds.
 */
public class Music_Edit extends AppCompatActivity implements MarkerView.MarkerListener, WaveformView.WaveformListener {
    /**
     * Added to positions when centering the view on a marker; at 0 it does not shift them.
     */
    public static final int DEFAULT_OFFSET = 0;
    public ProgressDialog progressDialog;
    public boolean loading;
    public SoundFile soundFile;
    public WaveformView waveformView;
    public MarkerView startMarker;
    public MarkerView endMarker;
    public TextView startText;
    public TextView endText;
    public TextView saveButton , cancelText;
    public ImageView backButton, playButton;
    public CircleProgressBar circularProgressBar;
    public RelativeLayout progressView;
    public MediaPlayer mediaPlayer;
    public Handler handler;
    public boolean isPlaying;
    public AppCompatActivity activity;
    /**
     * Set to the wall-clock time at which file loading begins.
     */
    public long loadStartTime;
    public String inputPath;
    public File audioFile;
    public boolean loadCancelled;
    public boolean autoScroll;
    public PreferenceStore preferenceStore ;
    /**
     * Selection edges in waveform pixels; both start at 0, and updateMarkers copies them into the
     * waveform each call.
     */
    public int startPosition;
    public int endPosition = 0;
    /**
     * Horizontal shifts, in pixels, between a selection edge and its marker image, derived from 46
     * and 48 dp in onCreate.
     */
    public int startMarkerOffset;
    public int endMarkerOffset;
    public float density;
    public int screenWidth ;
    public int screenHeight;
    /**
     * Vertical gaps of 10 dp used to place the start marker below the top and the end marker above
     * the bottom of the waveform.
     */
    public int markerTopGap;
    public int markerBottomGap;
    public int duration;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        preferenceStore = new PreferenceStore(this);
        mediaPlayer = null;
        isPlaying = false;
        Intent intent = getIntent();
        // The extra must be present, because the "record" comparison below dereferences it.
        inputPath = intent.getStringExtra("mp");

        Log.e("aaaa", "onCreate: "+inputPath );

        // soundFile is cleared here, so the soundFile check further down is false during onCreate
        // and maxPosition stays 0.
        soundFile = null;
        autoScroll = false;
        handler = new Handler();

        setContentView(R.layout.bg_music_editor);

        String audioCutter = "Audio";
        // Each part is wrapped in a white font tag, and Html.fromHtml renders the joined markup as
        // the title text.
        audioCutter = coloredText(audioCutter,"#ffffff");

        String cut = " Cutter";
        cut = coloredText(cut,"#ffffff");
        ((TextView) findViewById(R.id.title)).setText(Html.fromHtml(audioCutter + " " + cut));

        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // With a density of 3.0, startMarkerOffset becomes 138 px, endMarkerOffset 144 px and both
        // gaps 30 px.
        density = metrics.density;

        startMarkerOffset = (int) (46 * density);
        endMarkerOffset = (int) (48 * density);

        markerTopGap = (int) (10 * density);
        markerBottomGap = (int) (10 * density);

        startText = findViewById(R.id.starttext);
        // Both time fields share one watcher, which uses focus to decide which position the typed
        // text updates.
        startText.addTextChangedListener(mTextWatcher);
        endText = findViewById(R.id.endtext);
        endText.addTextChangedListener(mTextWatcher);

        playButton = findViewById(R.id.play);
        playButton.setOnClickListener(playClickListener);

        ImageView rewindButton = findViewById(R.id.rew);
        rewindButton.setOnClickListener(rewindClickListener);
        ImageView fastForwardButton = findViewById(R.id.ffwd);
        fastForwardButton.setOnClickListener(fastForwardClickListener);

        saveButton = findViewById(R.id.save);
        backButton = findViewById(R.id.back);

        saveButton.setOnClickListener(saveClickListener);
        backButton.setOnClickListener(new MusicEditBackClickListener(this));

        TextView markStart = findViewById(R.id.mark_start);
        markStart.setOnClickListener(markClickListener);

        TextView markEnd = findViewById(R.id.mark_end);
        markEnd.setOnClickListener(markClickListener);

        // isPlaying is still false here, so this shows the play icon.
        updatePlayButton();

        waveformView = findViewById(R.id.waveform);
        waveformView.setListener(this);

        // lastShownStart and lastShownEnd start at -1, which never equals a position of 0 or more,
        // so the first progressUpdater tick writes both fields.
        maxPosition = 0;
        lastShownStart = -1;
        lastShownEnd = -1;

        if (soundFile != null) {
            waveformView.setSoundFile(soundFile);
            waveformView.applyDensity(density);
            // maxPosition is the full waveform width in pixels at the active zoom level, the upper
            // bound for scrolling and playback.
            maxPosition = waveformView.zoomLevelWidths[waveformView.zoomLevel];
        }
        startMarker = findViewById(R.id.startmarker);
        startMarker.setListener(this);
        // Alpha 255 is fully opaque; the visible flags mirror the alpha so updateMarkers only
        // changes it when visibility actually flips.
        startMarker.setAlpha(255);
        startMarker.setFocusable(true);
        startMarker.setFocusableInTouchMode(true);
        startMarkerVisible = true;

        endMarker = findViewById(R.id.endmarker);
        endMarker.setListener(this);
        endMarker.setAlpha(255);
        endMarker.setFocusable(true);
        endMarker.setFocusableInTouchMode(true);
        endMarkerVisible = true;

        // With every offset and position at 0, this first call lays both markers out at their
        // initial places.
        updateMarkers();

        startText.setEnabled(false);
        endText.setEnabled(false);

        circularProgressBar = findViewById(R.id.circularProgressBar);

        cancelText = findViewById(R.id.cancle);
        progressView = findViewById(R.id.progressview);

        cancelText.setOnClickListener(new MusicEditCancelClickListener(this));

        // Starts the 100 ms loop that keeps the time fields in step with the markers until
        // onDestroy removes it.
        handler.postDelayed(progressUpdater, 100); // Start it after some initial delay
        // For the "record" value no file is opened, no dialog is shown and no loader thread is
        // started.
        if (!inputPath.equals("record")) {
            audioFile = new File(inputPath);
            new SoundFileLoader(this, inputPath);
            loadStartTime = System.currentTimeMillis();
            loading = true;
            progressDialog = new ProgressDialog(this);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setTitle(R.string.progress_dialog_loading);
            progressDialog.setCancelable(true);
            // Cancelling the dialog by back press or outside tap is handled by
            // MusicEditLoadCancelListener.
            progressDialog.setOnCancelListener(new MusicEditLoadCancelListener(this));
            progressDialog.show();
            WaveformLoadCallback waveformLoadCallback = new WaveformLoadCallback(this);
            // Reset before the threads start so they begin with the load not cancelled.
            loadCancelled = false;
            new WaveformLoadThread(this).start();
            // Two threads run the load; only the decode thread receives the callback object
            // created above.
            new WaveformDecodeThread(this, waveformLoadCallback).start();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Which ad is shown depends on whether the medium-rectangle unit id is set; one container
        // is shown and the other hidden in each branch.
        if (AdsConfig.mediumRectangleAdUnit.equals("")) {
            findViewById(R.id.native_backpress).setVisibility(View.VISIBLE);
            findViewById(R.id.mradsview).setVisibility(View.GONE);
            loadBackPressAd(this);
        } else {
            findViewById(R.id.native_backpress).setVisibility(View.GONE);
            findViewById(R.id.mradsview).setVisibility(View.VISIBLE);
            final RelativeLayout mrads = findViewById(R.id.mrads);
            // When isLoadingRewarded is true the existing shared ad view is reused, and it is
            // first detached from its old parent because an Android view can only be attached to
            // one parent and addView would throw otherwise.
            if (AdsConfig.isLoadingRewarded) {
                if (AdsConfig.nativeAd != null) {
                    if (AdsConfig.nativeAd.getParent() != null) {
                        ((ViewGroup) AdsConfig.nativeAd.getParent()).removeView(AdsConfig.nativeAd);
                    }
                    mrads.addView(AdsConfig.nativeAd);
                }
            } else {
                // Otherwise the container is cleared and a new banner host is stored in the shared
                // static slot, added to the layout and loaded.
                mrads.removeAllViews();
                AdsConfig.nativeAd = new BannerAdHost(this);
                AdRequest.AdRequestBuilder adRequestBuilder = AdRequestFactory.createAdBuilder(AdsConfig.nativeAd, AdsConfig.mediumRectangleAdUnit);
                AdRequest adRequest = new AdRequest(adRequestBuilder);
                AdsConfig.nativeAd.setAdSize(AdSize.BANNER);
                mrads.addView(AdsConfig.nativeAd);
                AdsConfig.nativeAd.loadAd(adRequest);
                AdsConfig.nativeAd.setAdListener(new MusicEditAdListener(this));
            }
        }
    }

    /**
     * Shows the shimmer placeholder, then either binds the ad cached in AdsConfig.rewardedAd at
     * once or starts a new native ad load whose callbacks swap the placeholder for the ad layout.
     */
    public final void loadBackPressAd(final Activity context) {
        final FrameLayout frameLayout = this.findViewById(R.id.shimmer_view_container_backpress);
        final LinearLayout linearlayout = this.findViewById(R.id.linear_ads_shows_backpress);
        frameLayout.setVisibility(View.VISIBLE);
        linearlayout.setVisibility(View.GONE);
        // The empty click listener makes the placeholder clickable, so taps on it are consumed
        // rather than passed to views behind it.
        frameLayout.setOnClickListener(view -> {
        });
        if (AdsConfig.rewardedAd == null) {
            String adUnitId = AdsConfig.nativeAdUnit;
            Preconditions.checkNotNull(context, "context cannot be null");
            ql adClient = sl.f.b;
            dx adapterFactory = new dx();
            im builderDelegate = (im) new ol(adClient, context, adUnitId, adapterFactory).d(context, false);
            // A loaded ad is cached in the shared static field, so later calls take the else
            // branch and show it without a new load.
            NativeAdItem.OnLoadedListener nativeAdLoadedListener = new NativeAdItem.OnLoadedListener() {
                @Override
                public void onLoaded(@NonNull NativeAdItem nativeAd) {
                    Log.e("aaaaa.....", "Loading: ");
                    frameLayout.setVisibility(View.GONE);
                    linearlayout.setVisibility(View.VISIBLE);
                    AdsConfig.rewardedAd = nativeAd;
                    NativeAdView adView = findViewById(R.id.ad_view_backpress);
                    populateNativeAd(AdsConfig.rewardedAd, adView);
                }
            };
            try {
                builderDelegate.W1(new pz(nativeAdLoadedListener));
            } catch (RemoteException e) {
                AdLog.warn("Failed to add google native ad listener", e);
            }
            // A click clears the cache and starts a fresh load right away, so the next display
            // gets a new ad; a failed load clears the cache but does not retry, leaving the
            // placeholder visible.
            AdEventListener adListener = new AdEventListener() {
                @Override
                public void onAdClicked() {
                    AdsConfig.rewardedAd = null;
                    frameLayout.setVisibility(View.VISIBLE);
                    linearlayout.setVisibility(View.GONE);
                    loadBackPressAd(context);
                    Log.e("aaaaa.....", "onAdClicked: ");
                }

                @Override
                public void onAdFailedToLoad(AdLoadError loadAdError) {
                    AdsConfig.rewardedAd = null;
                    frameLayout.setVisibility(View.VISIBLE);
                    linearlayout.setVisibility(View.GONE);
                    Log.e("aaaaa.....", "onAdFailedToLoad: " + loadAdError);
                }
            };
            try {
                builderDelegate.v3(new vk(adListener));
            } catch (RemoteException e) {
                AdLog.warn("Failed to set AdListener.", e);
            }
            d3.d_2 adLoader;
            // If building the loader throws, a fallback loader is built instead so the load call
            // below always has an object to use; each remote failure is only logged.
            try {
                adLoader = new d3.d_2(context, builderDelegate.b(), dl.a);
            } catch (RemoteException e) {
                AdLog.error("Failed to build AdLoader.", e);
                adLoader = new d3.d_2(context, new io(new jo()), dl.a);
            }
            ao requestBuilder = new ao();
            requestBuilder.d.add("B3EEABB8EE11C2BE770B684D95219ECB");
            bo requestParcel = new bo(requestBuilder);
            try {
                adLoader.c.X(adLoader.a.a(adLoader.b, requestParcel));
            } catch (RemoteException e) {
                AdLog.error("Failed to load ad.", e);
            }

        } else {
            frameLayout.setVisibility(View.GONE);
            linearlayout.setVisibility(View.VISIBLE);
            Log.e("aaaaa.....", "Already Show...");
            NativeAdView adView = findViewById(R.id.ad_view_backpress);
            populateNativeAd(AdsConfig.rewardedAd, adView);

        }

    }

    /**
     * Binds the ad's headline, body, call to action, icon and media to the back-press layout;
     * every asset view is registered on adView before setNativeAd is called at the end.
     */
    public void populateNativeAd(NativeAd nativeAd, NativeAdView adView) {
        MediaView mediaView = adView.findViewById(R.id.ad_media_backpress);
        adView.setMediaView(mediaView);

        // The media content is set once the media view is registered on the ad view.
        if (adView.getMediaView() != null) {
            // requireNonNull throws a NullPointerException if the ad carries no media content.
            mediaView.setMediaContent(Objects.requireNonNull(nativeAd.getMediaContent()));
        }

        mediaView.setImageScaleType(ImageView.ScaleType.CENTER_CROP);
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline_backpress));
        adView.setBodyView(adView.findViewById(R.id.ad_body_backpress));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action_backpress));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon_backpress));


        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());

        ((TextView) adView.getCallToActionView()).setText(nativeAd.getCallToAction());


//if icon is empty, then hide it otherwise set it
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(((nz) nativeAd.getIcon()).b);
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        adView.setNativeAd(nativeAd);

    }

    /**
     * For example ("Audio", "#ffffff") gives "<font color=#ffffff>Audio</font>"; the color is not
     * quoted and the text is not escaped.
     */
    public final String coloredText(String text, String color) {
        return "<font color=" + color + ">" + text + "</font>";
    }


    /**
     * Leaving the screen stops playback; stopPlayback pauses rather than releases, so the player
     * can be started again.
     */
    public void onPause() {
        super.onPause();
        if (isPlaying) {
            stopPlayback();
        }
    }

    @Override
    public void onDestroy() {
        Log.e("", "EditActivity OnDestroy");
        // Ends the progressUpdater loop, which otherwise keeps re-posting itself after the
        // activity is gone.
        handler.removeCallbacks(progressUpdater);
        // stop is only called on a player that is playing. The player is released and the
        // reference cleared either way.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        // Cleared so startPlayback's null check returns early if it is called after this point.
        mediaPlayer = null;
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The progress overlay is made visible by saveRingtone, so leaving is refused while a trim
        // is running.
        if (progressView.getVisibility() == View.VISIBLE) {
            Toast.makeText(this, "Please wait progress is on going", Toast.LENGTH_SHORT).show();
        } else {
            AdsConfig.adClickCount++;
            try {
                // Any exception here, including the NullPointerException when no player exists, is
                // logged and leaving proceeds.
                mediaPlayer.reset();
            } catch (Exception e) {
                Log.e("Music_Edit", e.toString());
            }
            super.onBackPressed();
        }

    }

    /**
     * Runs one step of view state: follows the playhead while playing, applies fling momentum or
     * eases toward targetOffset, pushes the selection and offset to the waveform, and lays out
     * both markers. It locks the same monitor as the synchronized startPlayback and stopPlayback.
     */
    public final void updateMarkers() {
        synchronized (this) {
            int startX = -1, endX = -1;

            if (isPlaying) {
                // The player position in milliseconds becomes a pixel, and the target keeps it
                // centered; with frames 1500 and viewportWidth 1000 the target is 1000 before
                // clamping.
                int now = mediaPlayer.getCurrentPosition() + 0;
                int frames = waveformView.millisecsToPixels(now);
                waveformView.setPlayback(frames);
                setTargetOffset(frames - (viewportWidth / 2));
                // Playback stops once the player reaches the limit chosen in startPlayback.
                if (now >= playEndLimit) {
                    stopPlayback();
                }
            }
            // While the user drags, the offset is left entirely to the touch handling.
            if (!userDragging) {
                if (scrollVelocity != 0) {
                    // Momentum moves scrollVelocity/30 pixels per call and then decays it by 80
                    // toward zero; from 400 the steps are 13, 10, 8, 5 and 2 pixels, after which
                    // velocity is 80, which is not above 80, so it becomes 0.
                    int p = scrollVelocity / 30;
                    if (scrollVelocity > 80) scrollVelocity -= 80;
                    else if (scrollVelocity < -80) scrollVelocity += 80;
                    else scrollVelocity = 0;
                    currentOffset += p;
                    // Either edge clamps the offset and kills the momentum, so the view center
                    // never passes maxPosition and the offset never goes negative.
                    if (currentOffset + (viewportWidth / 2) > maxPosition) {
                        currentOffset = maxPosition - (viewportWidth / 2);
                        scrollVelocity = 0;
                    }
                    if (currentOffset < 0) {
                        currentOffset = 0;
                        scrollVelocity = 0;
                    }
                    // The target follows the fling so easing does not pull the view back once the
                    // momentum ends.
                    targetOffset = currentOffset;
                } else {
                    // Easing moves a tenth of the remaining distance when more than 10 pixels
                    // away, otherwise 1 pixel; from 0 toward 500 the steps are 50, then 45, and so
                    // on, and a delta of -25 gives -2 because integer division rounds toward zero.
                    int delta = targetOffset - currentOffset;
                    if (delta > 10) delta = delta / 10;
                    else if (delta > 0) delta = 1;
                    else if (delta < -10) delta = delta / 10;
                    else if (delta < 0) delta = -1;
                    else delta = 0;
                    currentOffset += delta;
                }
            }

            waveformView.selectionStart = startPosition;
            waveformView.selectionEnd = endPosition;
            waveformView.offset = currentOffset;
            waveformView.invalidate();

            // Accessibility descriptions carry the marker name and its time as formatTime renders
            // it.
            startMarker.setContentDescription(getResources().getText(R.string.start_marker) + " " + formatTime(startPosition));
            endMarker.setContentDescription(getResources().getText(R.string.end_marker) + " " + formatTime(endPosition));
            // Marker x is the selection edge relative to the scroll offset, shifted by the marker
            // offset; startPosition 600, currentOffset 400 and startMarkerOffset 138 give 62.
            startX = startPosition - currentOffset - startMarkerOffset;
            // A marker lying wholly left of the view is made transparent and pinned at x 0; when
            // it comes back, AlignMarkersRunnable is posted to restore it.
            if (startX + startMarker.getWidth() < 0) {
                if (startMarkerVisible) {
                    startMarker.setAlpha(0);
                    startMarkerVisible = false;
                }
                startX = 0;
            } else {
                if (!startMarkerVisible) {
                    handler.postDelayed(new AlignMarkersRunnable(this), 0);
                }
            }

            // The end marker's right edge sits at the selection end plus endMarkerOffset; it is
            // hidden only when that edge is left of the view.
            endX = endPosition - currentOffset - endMarker.getWidth() + endMarkerOffset;
            if (endX + endMarker.getWidth() >= 0) {
                if (!endMarkerVisible) {
                    // The reappearance is posted with no delay, so it runs after the current call
                    // returns on the handler's thread.
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            endMarkerVisible = true;
                            endMarker.setAlpha(255);
                        }
                    },
                            0);
                }
            } else {
                if (endMarkerVisible) {
                    endMarker.setAlpha(0);
                    endMarkerVisible = false;
                }
                endX = 0;
            }

            // Get screen density
            float density = getResources().getDisplayMetrics().density;
            // Set start marker position
            AbsoluteLayout.LayoutParams startMarkerParams = new AbsoluteLayout.LayoutParams(
                    180 * screenWidth / 1080, // width
                    90 * screenHeight / 1920, // height
                    startX + (int)(16 * density), // x
                    markerTopGap + 30 * screenWidth / 1080 // y
            );
            // Marker sizes scale from a 1080 by 1920 reference, so a 1080 px wide screen gets 180
            // px wide markers and a 720 px one gets 120 px; the start marker is nudged right by 16
            // dp.
            startMarker.setLayoutParams(startMarkerParams);

            // Set end marker position
            AbsoluteLayout.LayoutParams endMarkerParams = new AbsoluteLayout.LayoutParams(
                    180 * screenWidth / 1080, // width
                    90 * screenHeight / 1920, // height
                    endX - (int)(18 * density), // x
                    waveformView.getMeasuredHeight() - endMarker.getHeight() - markerBottomGap - 30 * screenWidth / 1080 // y
            );
            // The end marker is nudged left by 18 dp and placed near the waveform's bottom, using
            // its measured height.
            endMarker.setLayoutParams(endMarkerParams);
        }
    }

    /**
     * Toggles: if already playing it only stops. It returns silently if no player exists yet.
     */
    public final synchronized void startPlayback(int startPosition) {
        if (isPlaying) {
            stopPlayback();
            return;
        }
        if (mediaPlayer == null) {
            // Not initialized yet
            return;
        }
        try {
            // The stop limit depends on where play begins: before the selection it stops at the
            // selection start, past the selection end it plays to the end of the waveform, and
            // inside it stops at the selection end; with a selection of 200 to 800 px, starting at
            // 100 plays until 200.
            playStartLimit = waveformView.pixelsToMillisecs(startPosition);
            if (startPosition < this.startPosition) {
                playEndLimit = waveformView.pixelsToMillisecs(this.startPosition);
            } else if (startPosition > endPosition) {
                playEndLimit = waveformView.pixelsToMillisecs(maxPosition);
            } else {
                playEndLimit = waveformView.pixelsToMillisecs(endPosition);
            }
            // Playback needs a loaded sound file
            Objects.requireNonNull(soundFile);
            // Reaching the end of the file before the limit also stops playback and resets the
            // play button.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                public synchronized void onCompletion(MediaPlayer mp) {
                    stopPlayback();
                }
            });
            // isPlaying is set before updateMarkers so that call already follows the playhead.
            isPlaying = true;
            mediaPlayer.seekTo((int) playStartLimit);
            mediaPlayer.start();
            updateMarkers();
            updatePlayButton();
        } catch (Exception e) {
            // Any failure shows the play-error dialog, which also sets the result to
            // RESULT_CANCELED.
            showError(e, R.string.play_error);
        }
    }

    /**
     * Pausing keeps the player prepared so a later seekTo and start can resume it; -1 is the
     * playback value passed to the waveform when not playing.
     */
    public final synchronized void stopPlayback() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        waveformView.setPlayback(-1);
        isPlaying = false;
        updatePlayButton();
    }

    public final void updatePlayButton() {
        if (isPlaying) {
            playButton.setImageResource(R.drawable.poush);
            playButton.setContentDescription(getResources().getText(R.string.stop));
        } else {
            playButton.setImageResource(R.drawable.play);
            playButton.setContentDescription(getResources().getText(R.string.play));
        }
    }

    /**
     * Ignored while the user drags; otherwise clamped so the view center stays within the
     * waveform. With maxPosition 2000 and viewportWidth 1000, a request of 1800 becomes 1500, and
     * when maxPosition is below half the viewport the second check yields 0.
     */
    public final void setTargetOffset(int newOffset) {
        if (!userDragging) {
            targetOffset = newOffset;
            if (targetOffset + (viewportWidth / 2) > maxPosition) targetOffset = maxPosition - (viewportWidth / 2);
            if (targetOffset < 0) targetOffset = 0;
        }
    }

    /**
     * Bounds a pixel position to 0 through maxPosition.
     */
    public final int clampPosition(int pos) {
        if (pos < 0) return 0;
        if (pos > maxPosition) return maxPosition;
        return pos;
    }

    /**
     * Centers the view on the focused marker and turns autoScroll off; the redraw is posted 100 ms
     * later, and each updateMarkers call covers only part of the distance.
     */
    @Override
    public void onMarkerFocus(MarkerView marker) {
        autoScroll = false;
        if (marker == startMarker) {
            setTargetOffset(DEFAULT_OFFSET + startPosition - (viewportWidth / 2));
        } else {
            setTargetOffset(DEFAULT_OFFSET + endPosition - (viewportWidth / 2));
        }
        Runnable fene = new Runnable() {
            public void run() {
                updateMarkers();
            }
        };
        handler.postDelayed(fene, 100);
    }

    /**
     * Same centering as a start-marker focus, but the view is updated immediately.
     */
    public final void centerOnStart() {
        setTargetOffset(DEFAULT_OFFSET + startPosition - (viewportWidth / 2));
        updateMarkers();
    }

    public final void centerOnEnd() {
        setTargetOffset(DEFAULT_OFFSET + endPosition - (viewportWidth / 2));
        updateMarkers();
    }

    /**
     * Renders the time of a pixel as seconds with two rounded decimals, or an empty string until
     * the waveform is initialized. 3.456 s gives "3.46" and 4.07 s gives "4.07"; 2.996 s rounds to
     * 100 hundredths, carries into the whole part and gives "3.00".
     */
    public final String formatTime(int pixels) {
        if (waveformView.initialized) {
            double time = waveformView.pixelsToSeconds(pixels);
            int whole = (int) time;
            double dec = time - whole;
            int decimal = (int) (100 * dec + 0.5);
            if (decimal >= 100) {
                whole++;
                decimal -= 100;
                if (decimal < 10) decimal *= 10;
            }
            if (decimal < 10) return "" + whole + ".0" + decimal;
            else return "" + whole + "." + decimal;
        } else return "";
    }

    /**
     * Logs the message and the full stack trace, marks the result as cancelled, and shows a dialog
     * that cannot be dismissed without its OK button.
     */
    public final void showError(final Exception err, int messageId) {
        CharSequence message = getResources().getText(messageId);
        Log.e("", "Error: " + message);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        err.printStackTrace(new PrintWriter(stream, true));
        Log.e("", stream.toString());
        CharSequence title = getResources().getText(R.string.alert_title_failure);
        Intent intent = new Intent();
        setResult(RESULT_CANCELED, intent);
        new AlertDialog.Builder(Music_Edit.this)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.alert_ok_button, new MusicEditFinishClickListener(this))
                .setCancelable(false)
                .show();
    }

    /**
     * Only logs a fixed line; none of the arguments are read.
     */
    public static void handleFatalError(Music_Edit editActivity,
                                        final CharSequence errorMessage,
                                        final CharSequence details,
                                        final Exception exception) {
        Log.e("aaaaa" , "handleFatalError") ;
    }

    /**
     * Stops playback, shows the progress overlay, builds a unique output path and starts an
     * asynchronous FFmpeg trim of the selected range.
     */
    public static void saveRingtone(Music_Edit editActivity) {
        if (editActivity.isPlaying) {
            editActivity.stopPlayback();
        }
        editActivity.progressView.setVisibility(View.VISIBLE);

        // Output goes to Download/<acut string>/cut_<current millis>.mp3 on external storage, and
        // the timestamp keeps each name distinct.
        String audioFilesDirectory = Environment.getExternalStorageDirectory() + "/Download/";
        String subdirectory = audioFilesDirectory + "/" + editActivity.getResources().getString(R.string.acut);
        File directory = new File(subdirectory);
        directory.mkdirs();
        String outputPath = directory.getAbsolutePath() + "/" + "cut_" + System.currentTimeMillis() + ".mp3";


        // The output path is published through a shared static for other code to read.
        Settings.firstValue = outputPath;
        File outputFile = new File(outputPath);
        // Any file already at this path is removed before FFmpeg writes there.
        if (outputFile.exists()) outputFile.delete();
        if (outputPath == null) {
            editActivity.showError(new Exception(), R.string.no_unique_filename);
        } else {
            Log.e("aaaa" , "saveRingtone: " + outputPath) ;
            WaveformView waveformView = editActivity.waveformView;
            if (waveformView != null) {
                // Times come from the selection pixels, with negatives clamped to 0, and both the
                // start and the length are truncated to whole seconds: 12.7 s to 30.2 s becomes
                // -ss 12 -t 17.
                double startTimeSeconds = waveformView.pixelsToSeconds(editActivity.startPosition);
                double endTimeSeconds = editActivity.waveformView.pixelsToSeconds(editActivity.endPosition);
                if (startTimeSeconds < 0) startTimeSeconds = 0;
                if (endTimeSeconds < 0) endTimeSeconds = 0;
                int durationSeconds = (int) (endTimeSeconds - startTimeSeconds);
                // "-c copy" copies the streams without re-encoding. The result goes to
                // outputPath.
                String[] cmd = {"-i", editActivity.inputPath, "-ss", "" + (int) startTimeSeconds, "-t", "" + durationSeconds, "-async", "1", "-c", "copy", outputPath};
                // The statistics listener gets the clip length so it can track progress, and the
                // result callback gets the output path; executeAsync returns at once while the
                // overlay stays up.
                Config.statisticsCallback = new TrimProgressListener(editActivity, durationSeconds);
                FFmpegExecutor.executeAsync(cmd, new TrimResultCallback(editActivity, outputPath));
            } else {
                Toast.makeText(editActivity.activity, "Something went wrong", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * While playing, jumps 5 s forward but never past playEndLimit: at 9000 ms with a limit of
     * 12000 the seek goes to 12000. When stopped, it focuses and centers the end marker.
     */
    public final View.OnClickListener fastForwardClickListener = new View.OnClickListener() {
        public void onClick(View sender) {
            if (isPlaying) {
                int newPos = mediaPlayer.getCurrentPosition() + 5000;
                int limit = playEndLimit;
                if (newPos > limit) newPos = limit;
                mediaPlayer.seekTo(newPos);
            } else {
                endMarker.requestFocus();
                onMarkerFocus(endMarker);
            }
        }
    };
    public final View.OnClickListener markClickListener = new View.OnClickListener() {
        public void onClick(View sender) {
            // The tapped button's marker, start or end, is only moved to the playback position
            // while playing. Otherwise the click does nothing.
            if (isPlaying) {
                if (sender.getId() == R.id.mark_end) {
                    // The current player time in milliseconds becomes the new marker pixel.
                    endPosition = waveformView.millisecsToPixels(mediaPlayer.getCurrentPosition() + 0);
                } else {
                    startPosition = waveformView.millisecsToPixels(mediaPlayer.getCurrentPosition() + 0);
                }
                updateMarkers();
            }
        }
    };

    /**
     * Play always starts from the selection start, and since startPlayback stops when already
     * playing, the button toggles.
     */
    public final View.OnClickListener playClickListener = new View.OnClickListener() {
        public void onClick(View sender) {
            startPlayback(startPosition);
        }
    };

    /**
     * While playing, jumps 5 s back but never before playStartLimit; when stopped, it focuses and
     * centers the start marker.
     */
    public final View.OnClickListener rewindClickListener = new View.OnClickListener() {
        public void onClick(View sender) {
            if (isPlaying) {
                int newPos = mediaPlayer.getCurrentPosition() - 5000;
                int limit = playStartLimit;
                if (newPos < limit) newPos = limit;
                mediaPlayer.seekTo(newPos);
            } else {
                startMarker.requestFocus();
                onMarkerFocus(startMarker);
            }
        }
    };

    /**
     * Any exception thrown while saveRingtone runs on this thread becomes a short toast instead of
     * a crash.
     */
    public final View.OnClickListener saveClickListener = new View.OnClickListener() {
        public void onClick(View sender) {
            try {
                saveRingtone(Music_Edit.this);
            }
            catch (Exception e){
                Toast.makeText(activity, "Data is corrupt", Toast.LENGTH_SHORT).show();
            }

        }
    };

    /**
     * The last values written to the time fields, so progressUpdater rewrites a field only when
     * its position changes.
     */
    public int lastShownStart;
    public int lastShownEnd;

    /**
     * Only the focused field is applied, and its text is read as seconds and converted to pixels;
     * text that does not parse leaves the position unchanged.
     */
    public final TextWatcher mTextWatcher = new TextWatcher() {
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        public void afterTextChanged(Editable s) {
            if (startText.hasFocus()) {
                try {
                    startPosition = waveformView.secondsToPixels(Double.parseDouble(startText.getText().toString()));
                    updateMarkers();
                } catch (NumberFormatException ignored) {
                }
            }
            if (endText.hasFocus()) {
                try {
                    endPosition = waveformView.secondsToPixels(Double.parseDouble(endText.getText().toString()));
                    updateMarkers();
                } catch (NumberFormatException ignored) { }
            }
        }
    };
    public boolean endMarkerVisible;
    public boolean startMarkerVisible;
    /**
     * Width of the visible waveform in pixels; half of it is the center point used when centering
     * and clamping.
     */
    public int viewportWidth;
    /**
     * Waveform pixel shown at the left edge, used as the waveform's offset and subtracted from
     * positions when placing markers.
     */
    public int currentOffset;
    /**
     * Offset that the easing in updateMarkers moves currentOffset toward.
     */
    public int targetOffset;
    public boolean userDragging;
    public int touchStartOffset;
    public int touchStartX;
    public int maxPosition;
    public int touchStartY;
    public int touchStartEnd;
    /**
     * Playback window in milliseconds, set in startPlayback and used to stop playback and to bound
     * the skip buttons.
     */
    public int playStartLimit;

    public int playEndLimit;
    /**
     * Fling momentum in pixels, consumed and decayed by updateMarkers.
     */
    public int scrollVelocity;
    public long lastTouchTime;

    public float scaleFactor;

    /**
     * Re-posts itself every 100 ms until onDestroy removes it, so the time fields follow marker
     * moves made anywhere.
     */
    public final Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            // The handler was created on the main thread in onCreate, so this already runs on the
            // UI thread and runOnUiThread executes the body immediately.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A focused field is skipped so its typed text is not overwritten while the
                    // user edits it.
                    if (startPosition != lastShownStart && !startText.hasFocus()) {
                        startText.setText(formatTime(startPosition));
                        lastShownStart = startPosition;
                    }

                    if (endPosition != lastShownEnd && !endText.hasFocus()) {
                        endText.setText(formatTime(endPosition));
                        lastShownEnd = endPosition;
                    }

                    // Keep updating every 100 milliseconds
                    handler.postDelayed(progressUpdater, 100);
                }
            });
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent msg) {
        switch (keyCode) {

            // Space toggles playback from the selection start like the play button; other keys get
            // the default handling.
            case KeyEvent.KEYCODE_SPACE:
                startPlayback(startPosition);
                return true;
        }
        return super.onKeyDown(keyCode, msg);
    }
}
