/*
 * Lets the user pick a range of a video and re-encode it slower or faster with FFmpeg. onCreate
 * reads the video's duration and size, then wires the video view, speed bar and buttons.
 * setupRangeSeekBars builds the two-thumb bar that writes startMs and endMs. The done button turns
 * speedIndex into a setpts factor and an atempo chain and hands the command to executeCommand,
 * which runs FFmpeg asynchronously and opens the result screen, sometimes behind an interstitial.
 * ProgressHandler keeps playback inside the range, a native ad is loaded or reused on each resume,
 * and a wake lock follows the start and stop callbacks.
 */
package com.dorvoto.videocutter.videotomp3.audiotovideo.dorvoto.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.os.RemoteException;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.FrameThumbnailExtractor;
import callbacks.VideoErrorListener;
import callbacks.PlayButtonClickListener;
import app.callbacks.UiDispatchTask;
import app.callbacks.VideoSlowFastPreparedListener;
import app.callbacks.VideoSlowFastReleaseTask;

import com.arthenica.mobileffmpeg.Config;
import com.dorvoto.videocutter.videotomp3.audiotovideo.R;
import com.dorvoto.videocutter.videotomp3.audiotovideo.Utils.OverlaySeekBar;
import com.dorvoto.videocutter.videotomp3.audiotovideo.Utils.RangeSeekBar;
import com.dorvoto.videocutter.videotomp3.audiotovideo.dorvoto.VideoPlayerActivity;
import com.dinuscxj.progressbar.CircleProgressBar;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.common.internal.Preconditions;
import com.xw.repo.BubbleSeekBar;

import ads.AdErrorInfo;
import ads.AdEventListener;
import ads.AdLoadError;
import ads.AdLoaderHandle;
import ads.ContentCallback;

import adsinternal.AdClient;
import adsinternal.AdClientHolder;
import adsinternal.AdListenerProxy;
import adsinternal.AdLoaderBuilderService;
import adsinternal.AdLoaderBuilderTask;
import adsinternal.AdRequestBuilder;
import adsinternal.AdRequestData;
import adsinternal.AdRequestFactory;
import adsinternal.AdapterFactory;
import adsinternal.FallbackAdLoader;
import adsinternal.FallbackAdLoaderDelegate;
import adsinternal.OnLoadedListenerProxy;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import adutil.AdLog;

import ffmpeg.FFmpegExecuteCallback;
import ffmpeg.FFmpegExecutor;

import nativeads.NativeAdItem;

import prefs.PreferenceStore;

import app.media.AdsConfig;
import app.media.MediaScanNotifier;
import app.media.StorageFolders;

public class VideoSlowFastActivity extends AppCompatActivity {
    public static final int DEFAULT_INDEX = 0;
    public RecyclerView recyclerView;
    public TextView fileNameText,midPointer, leftPointer, rightPointer;
    public ImageView playButton;
    public VideoView videoView;
    public String videoPath;
    public RangeSeekBar<Integer> rangeSeekBar;
    public OverlaySeekBar<Integer> overlaySeekBar;
    /**
     * FrameProgressListener writes progressValue and drives progressBar directly, so both must be
     * set before a command runs.
     */
    public CircleProgressBar progressBar;
    public RelativeLayout progressLayout;
    /**
     * Set true in onCreate and cleared in onPause.
     */
    public boolean isVisibleToUser=true;
    public int progressValue;
    /**
     * Created in onCreate; the interstitial dismissal callback stores the dismissal time here, in
     * seconds, under "mytime".
     */
    public PreferenceStore timeStore;

    @Override
    public void onPause() {
        super.onPause();

        isVisibleToUser = false;
        // When copyCreate skipped the view binding, videoView is still null here; the catch
        // swallows the resulting exception so pausing never crashes.
        try {
            if (videoView.isPlaying()) {
                playButton.setImageResource(R.drawable.play);
                videoView.pause();
            }
        } catch (Exception e) {

        }

        // overlaySeekBar stays null until setupRangeSeekBars has run.
        if (overlaySeekBar != null)
            if (overlaySeekBar.getVisibility() == View.VISIBLE) {
                overlaySeekBar.setVisibility(View.INVISIBLE);
            }
    }

    /**
     * Created in onCreate. PowerManager wake locks are reference-counted by default, so every
     * acquire and release below is guarded by isHeld.
     */
    public PowerManager.WakeLock wakeLock;
    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public void onStart() {
        super.onStart();
        // onCreate has already acquired the lock before the first onStart, so the check keeps it
        // held exactly once.
        if (!wakeLock.isHeld()) wakeLock.acquire();

    }

    @Override
    public void onStop() {
        super.onStop();
        // Releasing a reference-counted lock that isn't held throws, hence the check; onDestroy
        // repeats the same guard.
        if (wakeLock.isHeld()) wakeLock.release();
    }
    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume. An ad already cached in AdsConfig.rewardedAd is redrawn instead of
        // requested again.
        loadNativeAd(this);
    }


    /**
     * The shimmer placeholder shows until an ad is ready. The cached ad sits in a static AdsConfig
     * field, so one loaded ad is reused across resumes. The request is built in order: loader
     * service, loaded listener, ad listener, loader handle, then request; results come back only
     * through the listeners.
     */
    public final void loadNativeAd(Activity context) {

        final FrameLayout frameLayout = findViewById(R.id.shimmer_view_container_backpress);
        final LinearLayout linearLayout = findViewById(R.id.linear_ads_shows_backpress);

        frameLayout.setVisibility(View.VISIBLE);
        linearLayout.setVisibility(View.GONE);

        if (AdsConfig.rewardedAd == null) {

            String adUnitId = AdsConfig.nativeAdUnit;

            Preconditions.checkNotNull(context, "context cannot be null");
            AdClient client = AdClientHolder.instance.client;
            Objects.requireNonNull(client);
            AdLoaderBuilderService builderService =
                    (AdLoaderBuilderService) new AdLoaderBuilderTask(client, context, adUnitId, new AdapterFactory()).execute(context, false);
            try {
                builderService.setOnLoadedListener(new OnLoadedListenerProxy(new NativeAdItem.OnLoadedListener() {
                    @Override
                    public final void onLoaded(@NonNull NativeAdItem nativeAd) {
                        Log.e("aaaaa.....", "Loading: ");

                        frameLayout.setVisibility(View.GONE);
                        linearLayout.setVisibility(View.VISIBLE);

                        AdsConfig.rewardedAd = nativeAd;

                        NativeAdView adView = findViewById(R.id.ad_view_listt2);

                        populateAdView(AdsConfig.rewardedAd, adView);
                    }
                }));
            } catch (RemoteException e) {
                AdLog.warn("Failed to add google native ad listener", e);
            }

            try {
                builderService.setAdListener(new AdListenerProxy(new AdEventListener() {
                    @Override
                    public final void onAdClicked() {
                        AdsConfig.rewardedAd = null;

                        frameLayout.setVisibility(View.VISIBLE);
                        linearLayout.setVisibility(View.GONE);

                        loadNativeAd(context);
                        Log.e("aaaaa.....", "onAdClicked: ");
                    }

                    @Override
                    public final void onAdFailedToLoad(AdLoadError loadAdError) {

                        AdsConfig.rewardedAd = null;

                        frameLayout.setVisibility(View.VISIBLE);
                        linearLayout.setVisibility(View.GONE);
                        Log.e("aaaaa.....", "onAdFailedToLoad: " + loadAdError);
                    }
                }));
            } catch (RemoteException e) {
                AdLog.warn("Failed to set AdListener.", e);
            }

            AdLoaderHandle build;
            try {
                // If building throws RemoteException, a FallbackAdLoader handle is used instead,
                // so the loadAd call below always has a loader.
                build = new AdLoaderHandle(context, builderService.build(), AdRequestFactory.INSTANCE);
            } catch (RemoteException e) {

                AdLog.error("Failed to build AdLoader.", e);

                FallbackAdLoaderDelegate fallbackDelegate = new FallbackAdLoaderDelegate();
                build = new AdLoaderHandle(context, new FallbackAdLoader(fallbackDelegate), AdRequestFactory.INSTANCE);
            }

            AdRequestBuilder requestBuilder = new AdRequestBuilder();
            requestBuilder.testDevices.add("YOUR_TEST_DEVICE_ID");

            final AdRequestData requestData = new AdRequestData(requestBuilder);
            try {
                build.loaderService.loadAd(build.requestFactory.create(build.context, requestData));
            } catch (RemoteException e) {
                AdLog.error("Failed to load ad.", e);
            }
        } else {

            frameLayout.setVisibility(View.GONE);
            linearLayout.setVisibility(View.VISIBLE);

            Log.e("aaaaa.....", "Already Show...");

            NativeAdView adView = findViewById(R.id.ad_view_listt2);

            populateAdView(AdsConfig.rewardedAd, adView);
        }
    }


    public MediaMetadataRetriever retriever;
    /**
     * Upper bound of both bars built in setupRangeSeekBars, in milliseconds, the same unit as
     * startMs and endMs and videoView.seekTo.
     */
    public int maxValue;



    /**
     * Each field subtracts the larger units already counted, and leftover milliseconds are
     * dropped. For example, 3,725,000 ms gives 1 hour, 62 − 60 = 2 minutes and 3725 − 3720 = 5
     * seconds, so "01:02:05". Hours are not wrapped.
     */
    public static String formatTime(int millisPosition) {
        @SuppressLint("DefaultLocale") String hms = String.format("%02d:%02d:%02d"
                , TimeUnit.MILLISECONDS.toHours(millisPosition)
                , TimeUnit.MILLISECONDS.toMinutes(millisPosition) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisPosition))
                , TimeUnit.MILLISECONDS.toSeconds(millisPosition) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisPosition))
        );

        return hms;

    }


    /**
     * Set by the done button before executeCommand. The FFmpeg callback reads it to scan, open, or
     * delete the output.
     */
    public String outputPath;

    /**
     * The progress overlay is shown first and hidden on every outcome of the callback. If the
     * source duration can't be read, parseLong or setDataSource throws before FFmpeg starts, and
     * the done button's catch handles it.
     */
    public void executeCommand(String[] command, int duration) throws IOException {
        progressLayout.setVisibility(View.VISIBLE);

        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        mediaMetadataRetriever.setDataSource(videoPath);
        String time = mediaMetadataRetriever.extractMetadata(
                MediaMetadataRetriever.METADATA_KEY_DURATION);
        mediaMetadataRetriever.release();
        long timeInMilliSecond = Long.parseLong(time);
        long timeInSecond = timeInMilliSecond / 1000;
        String startMsString = String.valueOf(startMs / 1000);
        String endMsString = String.valueOf((endMs - startMs) / 1000);
        Log.e("aaaaa", "videotomp3: " + startMsString);
        Log.e("aaaaa", "videotomp3: " + endMsString);
        // Three outcomes are handled: success opens the result, while cancel and failure delete
        // any partial output. Every success path ends with the same steps: hide the overlay,
        // notify the media scanner, and start VideoPlayerActivity with the path in "sharepath".
        FFmpegExecutor.executeAsync(command, new FFmpegExecuteCallback() {
            @Override
            public void onExecuted(long executionId, int returnCode) {
                if (returnCode == Config.RETURN_CODE_SUCCESS) {

                    // The counter grows on each successful run and on each back press, and it is
                    // reset to 0 only when an interstitial is dismissed.
                    AdsConfig.adClickCount++;

                    // Offline, the interstitial logic is skipped and the result opens at once; the
                    // counter increment above still counts.
                    if (!AdsConfig.isOnline(VideoSlowFastActivity.this)) {

                        Toast.makeText(VideoSlowFastActivity.this, "Please Connect The Internet", Toast.LENGTH_SHORT).show();
                        progressLayout.setVisibility(View.GONE);
                        new MediaScanNotifier(VideoSlowFastActivity.this, new File(outputPath));
                        Intent resultIntent = new Intent(VideoSlowFastActivity.this, VideoPlayerActivity.class);
                        resultIntent.putExtra("sharepath", outputPath);
                        startActivity(resultIntent);
                        return;
                    }
                    boolean isAddready = AdsConfig.isNetworkReady;

                    int seconds = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());

                    timeStore.getInt("mytime");

                    // An interstitial is shown every time the counter passes the limit
                    if (AdsConfig.adClickCount > AdsConfig.adClickLimit) {
                        // The interstitial is shown only while the activity is at least
                        // STARTED; otherwise the result opens without it.
                        if (AdsConfig.interstitialAd != null && getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {

                            // The result screen opens only from the callback below, so navigation
                            // waits until the interstitial closes.
                            AdsConfig.isNetworkReady = true;
                            AdsConfig.interstitialAd.show(VideoSlowFastActivity.this);

                            AdsConfig.interstitialAd.setFullScreenContentCallback(new ContentCallback() {
                                @Override
                                public void onAdShowed() {

                                }

                                @Override
                                public void onAdFailedToShow(@NonNull AdErrorInfo adError) {
                                    // A failed show is treated as a dismissal, so the user still
                                    // reaches the result.
                                    onAdDismissed();
                                }

                                @Override
                                public void onAdDismissed() {
                                    // Preloads the next interstitial, clears the flag, records the
                                    // time and resets the counter before opening the result.
                                    AdsConfig.loadInterstitial(VideoSlowFastActivity.this);

                                    AdsConfig.isNetworkReady = false;

                                    int seconds = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                                    timeStore.putInt("mytime", seconds);

                                    AdsConfig.adClickCount = 0;

                                    progressLayout.setVisibility(View.GONE);
                                    new MediaScanNotifier(VideoSlowFastActivity.this, new File(outputPath));
                                    Intent resultIntent = new Intent(VideoSlowFastActivity.this, VideoPlayerActivity.class);
                                    resultIntent.putExtra("sharepath", outputPath);
                                    startActivity(resultIntent);
                                    Log.e("mobile-ffmpeg", "Async command execution completed successfully.");
                                }
                            });

                        } else {
                            AdsConfig.loadInterstitial(VideoSlowFastActivity.this);

                            AdsConfig.isNetworkReady = false;

                            progressLayout.setVisibility(View.GONE);
                            new MediaScanNotifier(VideoSlowFastActivity.this, new File(outputPath));
                            Intent resultIntent = new Intent(VideoSlowFastActivity.this, VideoPlayerActivity.class);
                            resultIntent.putExtra("sharepath", outputPath);
                            startActivity(resultIntent);
                            Log.e("mobile-ffmpeg", "Async command execution completed successfully.");
                        }

                    } else {

                        progressLayout.setVisibility(View.GONE);
                        new MediaScanNotifier(VideoSlowFastActivity.this, new File(outputPath));
                        Intent resultIntent = new Intent(VideoSlowFastActivity.this, VideoPlayerActivity.class);
                        resultIntent.putExtra("sharepath", outputPath);
                        startActivity(resultIntent);
                        Log.e("mobile-ffmpeg", "Async command execution completed successfully.");
                    }

                } else if (returnCode == Config.RETURN_CODE_CANCEL) {

                    progressLayout.setVisibility(View.GONE);
                    if (new File(outputPath).exists()) {
                        new File(outputPath).delete();
                    }
                    Log.e("mobile-ffmpeg", "Async command execution cancelled by user.");
                } else {

                    Toast.makeText(VideoSlowFastActivity.this, "Video Do not Support this Motion", Toast.LENGTH_SHORT).show();
                    progressLayout.setVisibility(View.GONE);
                    if (new File(outputPath).exists()) {
                        new File(outputPath).delete();
                    }
                    Log.e("mobile-ffmpeg", String.format("Async command execution failed with returnCode=%d.", returnCode));
                }
            }
        });

        // Installs the progress listener for this run; the rounded output duration becomes its
        // durationMillis.
        Config.statisticsCallback = new FrameProgressListener(VideoSlowFastActivity.this,duration);

    }

    /**
     * Holds both bars; setupRangeSeekBars empties it before adding new ones, so repeated calls
     * don't stack bars.
     */
    public ViewGroup seekLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_slowfast);

        isVisibleToUser = true;

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        int width = dm.widthPixels;
        int height = dm.heightPixels;

        int screenUnit = Math.min(width, height) / 100;

        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // Keeps the screen on, dimmed, while the activity is started. It is acquired without a
        // timeout, released in onStop and onDestroy, and acquired again in onStart.
        wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "VideoMerge");
        if (!wakeLock.isHeld()) wakeLock.acquire();


        videoPath = getIntent().getStringExtra("videopath");
        Uri videoUri = Uri.parse(videoPath);

        // Any failure reading the source, such as an unreadable URI or a missing duration, skips
        // the thumbnail thread and posts VideoSlowFastReleaseTask with the exception to the UI
        // thread.
        try {
            retriever = new MediaMetadataRetriever();
            retriever.setDataSource(this, videoUri);
            long time = Long.parseLong(retriever.extractMetadata(
                    MediaMetadataRetriever.METADATA_KEY_DURATION));
            ArrayList<Bitmap> bitmapList = new ArrayList<>();

            new Thread(new FrameThumbnailExtractor(VideoSlowFastActivity.this, time, bitmapList)).start();

        } catch (Exception e) {
            runOnUiThread(new VideoSlowFastReleaseTask(VideoSlowFastActivity.this,e));
        }


        // The views are only set up when the video's size could be read
        if (copyCreate()){

        }else {

            // The fields bound here stay null when this branch is skipped; onPause and the done
            // button call videoView inside try blocks that swallow the resulting exception.
            fileNameText = findViewById(R.id.Filename);
            videoView = findViewById(R.id.addcutsvideoview);
            playButton = findViewById(R.id.videoplaybtn);
            leftPointer = findViewById(R.id.left_pointer);
            rightPointer = findViewById(R.id.right_pointer);
            midPointer = findViewById(R.id.mid_pointer);

            fileNameText.setText(new File(videoPath).getName());

            videoView.setVideoURI(Uri.parse(videoPath));
            // Both listeners receive this activity; playback setup continues from there once the
            // video is prepared.
            videoView.setOnPreparedListener(new VideoSlowFastPreparedListener(VideoSlowFastActivity.this));
            videoView.setOnErrorListener(new VideoErrorListener(VideoSlowFastActivity.this));

            playButton.setOnClickListener(new PlayButtonClickListener(this));



        }


        BubbleSeekBar bubbleSeekBar = findViewById(R.id.spidupseek);
        // Only the integer index is kept. speedIndex keeps its field default of 1 until the bar
        // reports a change.
        bubbleSeekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {
                Log.e("aaa", "onProgressChanged: " + i);
                speedIndex = i;

            }
        });


        // Created before the done button can be pressed, so the interstitial callback always finds
        // it.
        timeStore = new PreferenceStore(this);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        progressBar = findViewById(R.id.circularProgressBar);
        progressLayout = findViewById(R.id.progressview);


        TextView tvCancel;
        tvCancel = findViewById(R.id.cancle);
        // Hides the overlay and asks FFmpeg to cancel with id 0L. If the run ends as cancelled,
        // executeCommand's cancel branch deletes the partial file.
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                progressLayout.setVisibility(View.GONE);
                AtomicLong executionIds = FFmpegExecutor.idCounter;
                Config.nativeFFmpegCancel(0L);

            }
        });

        findViewById(R.id.done).setOnClickListener(new View.OnClickListener() {

            // Pauses preview, builds a fresh output path, maps speedIndex to video and audio
            // filters, and starts the command; any exception is handled in the catch at the end.
            @Override
            public void onClick(View view) {

                try {
                    if (videoView.isPlaying()) {
                        playButton.setImageResource(R.drawable.play);
                        videoView.pause();

                    }
                } catch (Exception ignored) {
                    Log.e("aaaaa", "onClick: ");
                }


                // Names resolve to the second, so two presses in the same second reuse one name;
                // the old file is deleted first, and -y would overwrite it anyway.
                String timeStamp = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.US).format(new Date());
                File folder = StorageFolders.videoMotionDir;
                folder.mkdirs();
                outputPath = new File(folder, timeStamp + ".mp4").getAbsolutePath();

                if (new File(outputPath).exists()) {
                    StorageFolders.deleteRecursively(new File(outputPath));
                }

                float speed;

                // Positive indexes speed the video up, negative ones slow it down
                switch (speedIndex) {
                    // speed is the setpts multiplier; below 1 shortens timestamps and speeds the
                    // video up. Indexes 1 and 2 share 0.5, and -1 and -2 share 2; index 3 gives
                    // about 0.333.
                    case 1:
                    case 2:
                        speed = 0.5f;
                        break;
                    case 3:
                        speed = 1 / 3f;
                        break;
                    case 4:
                        speed = 0.25f;
                        break;
                    case 5:
                        speed = 0.2f;
                        break;
                    case -1:
                        speed = 2f;
                        break;
                    case -2:
                        speed = 2f;
                        break;
                    case -3:
                        speed = 3f;
                        break;
                    case -4:
                        speed = 4f;
                        break;
                    case -5:
                        speed = 5f;
                        break;
                    default:
                        speed = 2f;
                        break;
                }

                // Seconds with a fraction for -ss, so 10,500 ms becomes "10.5".
                String startMsString = String.valueOf(startMs / 1000f);
                String speedFilter = "";

                switch (speedIndex) {
                    case 1:
                    case 2:
                        // Output length in seconds is the selection divided for fast indexes
                        // and multiplied for slow ones, as setpts stretches the video. For
                        // example, a 10,500 ms selection at index 2 gives 5.25 and at index -3
                        // gives 31.5.
                        outputDuration = (endMs - startMs) / 1000f / 2;
                        speedFilter = "atempo=2";
                        break;
                    case 3:
                        outputDuration = (endMs - startMs) / 1000f / 3;
                        // Each atempo chain multiplies out to the same rate as its setpts factor:
                        // 2 × 1.5 = 3, 2 × 2 = 4, 2 × 2 × 1.25 = 5, and on the slow side 0.5 ×
                        // 0.6666667 ≈ 1/3, 0.5 × 0.5 = 0.25 and 0.5 × 0.5 × 0.8 = 0.2.
                        speedFilter = "atempo=2,atempo=1.5";
                        break;
                    case 4:
                        outputDuration = (endMs - startMs) / 1000f / 4;
                        speedFilter = "atempo=2,atempo=2";
                        break;
                    case 5:
                        outputDuration = (endMs - startMs) / 1000f / 5;
                        speedFilter = "atempo=2,atempo=2,atempo=1.25";
                        break;
                    case -1:
                        outputDuration = ((endMs - startMs) / 1000f) * 2;
                        speedFilter = "atempo=0.5";
                        break;
                    case -2:
                        outputDuration = ((endMs - startMs) / 1000f) * 2;
                        speedFilter = "atempo=0.5";
                        break;
                    case -3:
                        outputDuration = ((endMs - startMs) / 1000f) * 3;
                        speedFilter = "atempo=0.5,atempo=0.6666667";
                        break;
                    case -4:
                        outputDuration = ((endMs - startMs) / 1000f) * 4;
                        speedFilter = "atempo=0.5,atempo=0.5";
                        break;
                    case -5:
                        outputDuration = ((endMs - startMs) / 1000f) * 5;
                        speedFilter = "atempo=0.5,atempo=0.5,atempo=0.8";
                        break;
                    default:
                        // Any other index, 0 included, is slowed down twice as the setpts default
                        // of 2 above.
                        outputDuration = ((endMs - startMs) / 1000f) * 2;
                        speedFilter = "atempo=0.5";
                        break;
                }

                Log.e("aaaa", "slowmotioncommand: " + outputDuration);

                try {
                    // -ss before -i seeks the input to the selection start. -t
                    // cuts the output to outputDuration, and -y overwrites an existing file. Video
                    // is re-encoded at 15 fps and 2500k.
                    final String[] complexCommand = {"-y", "-ss", startMsString, "-i", videoPath,
                            "-filter:v", "setpts=" + speed + "*PTS", "-filter:a", speedFilter,
                            "-r", "15", "-b:v", "2500k", "-strict", "experimental",
                            "-t", String.valueOf(outputDuration),
                            outputPath};
                    // Rounded to whole units for the progress listener, so 5.25 becomes 5 and 31.5
                    // becomes 32.
                    executeCommand(complexCommand, Math.round(outputDuration));
                    Log.e("aaaaa", "videotomp3: " + Arrays.toString(complexCommand));

                } catch (Exception error) {

                    progressLayout.setVisibility(View.GONE);
                    File finalfile = new File(outputPath);

                    if (finalfile.exists()) {

                        finalfile.delete();
                        finish();

                    } else {

                        Toast.makeText(VideoSlowFastActivity.this, "please select Quality", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });

    }

    /**
     * Output length in seconds, recomputed on every done press; -t and the progress listener both
     * use it.
     */
    public float outputDuration = 1;
    public int speedIndex = 1;

    /**
     * Selection bounds in milliseconds. In this file they are written only by the range bar
     * listener, and the done button reads them.
     */
    public int startMs, endMs;

    /**
     * Rebuilds both bars over 0..maxValue and seeds them with start and end. The range bar is the
     * one the user drags. The overlay bar is disabled and hidden, and ProgressHandler moves its
     * max to the playback position.
     */
    public void setupRangeSeekBars(int start, int end) {

        leftPointer.setText("" + formatTime(start));
        rightPointer.setText("" + formatTime(end));
        midPointer.setText("" + formatTime(end - start));

        if (seekLayout != null) {
            seekLayout.removeAllViews();
            seekLayout = null;
            rangeSeekBar = null;
            overlaySeekBar = null;
        }

        seekLayout = findViewById(R.id.seekLayout);

        rangeSeekBar = new RangeSeekBar<>(0, maxValue, this);
        overlaySeekBar = new OverlaySeekBar<>(0, maxValue, this);

        rangeSeekBar.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener() {
            @Override
            public void onRangeSeekBarValuesChanged(RangeSeekBar bar, Object minValue, Object maxValue, boolean fromTouchBegin) {
                Integer minVal = (Integer) minValue;
                Integer maxVal = (Integer) maxValue;

                if (videoView.isPlaying()) {
                    videoView.pause();
                    playButton.setImageResource(R.drawable.play);

                }


                // Keeps at least one second between the two thumbs
                if (endMs == maxVal) {

                    if (maxVal - minVal <= 1000) {
                        minVal = maxVal - 1000;
                    }

                    videoView.seekTo(minVal);

                } else

                if (startMs == minVal) {

                    if (maxVal - minVal <= 1000) {
                        maxVal = minVal + 1000;
                    }
                    videoView.seekTo(minVal);
                }


                // The adjusted values are written back to both bars and to the three labels, then
                // stored, so startMs and endMs always match what is shown.
                rangeSeekBar.setSelectedMaxValue(maxVal);
                rangeSeekBar.setSelectedMinValue(minVal);
                leftPointer.setText("" + formatTime(minVal));
                rightPointer.setText("" + formatTime(maxVal));
                midPointer.setText("" + formatTime(maxVal-minVal));

                overlaySeekBar.setSelectedMinValue(minVal);
                overlaySeekBar.setSelectedMaxValue(maxVal);
                startMs = minVal;
                endMs = maxVal;
            }
        });
        seekLayout.addView(rangeSeekBar);
        seekLayout.addView(overlaySeekBar);

        rangeSeekBar.setSelectedMinValue(start);
        rangeSeekBar.setSelectedMaxValue(end);
        overlaySeekBar.setSelectedMinValue(start);
        overlaySeekBar.setSelectedMaxValue(end);
        // Disabled so the user can't drag it, and hidden until ProgressHandler shows it during
        // playback.
        overlaySeekBar.setEnabled(false);
        overlaySeekBar.setVisibility(View.INVISIBLE);


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without adding items, so the menu is empty.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Home goes through onBackPressed, which keeps the guard against leaving while a command
        // runs.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Reads the width and height from the path; the uri argument is unused. It returns -1 if the
     * retriever fails or either key is missing (parseInt of null throws) and 1 otherwise. The
     * pixel count is only logged.
     */
    private int startPosition(String audioPath, Uri uri){

        try {
            MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
            mediaMetadataRetriever.setDataSource(audioPath);

            String height = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            int heightint = Integer.parseInt(height);
            String width = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            int widthInt = Integer.parseInt(width);
            int videoSize = widthInt * heightint;
            mediaMetadataRetriever.release();

            Log.e("aaaa", "copyCreate:1 "+heightint);
            Log.e("aaaa", "copyCreate:2 "+widthInt);
            Log.e("aaaa", "copyCreate:3 "+videoSize);

        } catch (Exception e) {
            Log.e("aaaa", "copyCreate: "+e.getMessage());
            return -1;
        }
        return 1;
    }

    private boolean copyCreate(){
        // True when the video's size could not be read, which makes onCreate skip binding the
        // views.
        return startPosition(videoPath, Uri.parse(videoPath))==-1;
    }

    @Override
    public void onDestroy() {

        // Covers teardown without a matching onStop; the isHeld guard avoids releasing twice.
        if (wakeLock.isHeld()) wakeLock.release();

        super.onDestroy();


    }

    /**
     * Asset views are bound and filled before setNativeAd, which registers them with the ads SDK
     * for clicks and impressions. The casts assume the headline, body and call-to-action ids are
     * TextViews in the layout.
     */
    public void populateAdView(NativeAd nativeAd, NativeAdView adView) {

        MediaView mediaView = adView.findViewById(R.id.ad_media_listt2);
        adView.setMediaView(mediaView);

        if (adView.getMediaView() != null) {
            mediaView.setMediaContent(nativeAd.getMediaContent());
        }

        mediaView.setImageScaleType(ImageView.ScaleType.CENTER_CROP);
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline_listt2));
        adView.setBodyView(adView.findViewById(R.id.ad_body_listt2));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action_listt2));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((TextView) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

        adView.setNativeAd(nativeAd);
    }

    @SuppressLint("HandlerLeak")
    public class ProgressHandler extends Handler {

        /**
         * Cleared at the start of every message.
         */
        public boolean isUpdating = false;
        public final Runnable progressRunnable = new UiDispatchTask(this);

        @Override
        public void handleMessage(@NonNull Message msg) {
            isUpdating = false;
            overlaySeekBar.setSelectedMaxValue(videoView.getCurrentPosition());
            // Stops when playback has paused or passed the range end. For example, at 7,200 ms
            // with a range max of 7,000, the video pauses and seeks back to the range start.
            if (!videoView.isPlaying() || videoView.getCurrentPosition() >= rangeSeekBar.getSelectedMaxValue()) {
                if (videoView.isPlaying()) {
                    videoView.pause();
                    playButton.setImageResource(R.drawable.play);
                    videoView.seekTo(rangeSeekBar.getSelectedMinValue());
                    overlaySeekBar.setSelectedMinValue(rangeSeekBar.getSelectedMinValue());
                    overlaySeekBar.setVisibility(View.INVISIBLE);

                }
            } else {
                overlaySeekBar.setVisibility(View.VISIBLE);
                postDelayed(progressRunnable, 50);
                return;
            }
            // Also covers a pause from elsewhere: the icon resets and the overlay hides.
            if (!videoView.isPlaying()) {
                playButton.setImageResource(R.drawable.play);
                overlaySeekBar.setVisibility(View.INVISIBLE);
            }
        }
    }
    /**
     * Created while the activity is constructed on the main thread, so the no-argument Handler is
     * bound to the main Looper and may touch views.
     */
    public final ProgressHandler progressHandler = new ProgressHandler();

    @Override
    public void onBackPressed() {
        // Leaving is blocked while the progress overlay is visible, so a running command keeps its
        // screen; otherwise the press counts toward the interstitial limit.
        if (progressLayout.getVisibility() == View.VISIBLE) {
            Toast.makeText(this, "Please wait progress is on going", Toast.LENGTH_SHORT).show();
            return;
        }
        AdsConfig.adClickCount++;
        finish();
    }

}
