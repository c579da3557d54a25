/*
 * Reads the duration of the video in "videopath" with a MediaMetadataRetriever and passes it to a
 * frame-extracting thread, while a VideoView plays the same file for preview. The range lives in
 * rangeStartMs and rangeEndMs, which the RangeSeekBar listener keeps in step with the bar, and is
 * shown as start, end and length. PlaybackHandler moves the playhead while the preview plays and
 * stops playback at the range end. cutVideo passes that range to FFmpeg with a progress listener
 * sized to the range. The progress overlay then refuses back until it is hidden again.
 */
package com.dorvoto.videocutter.videotomp3.audiotovideo.dorvoto.activity;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.ConversionProgressListener;
import app.callbacks.FFmpegExecutionHandler;
import app.callbacks.FrameExtractRunnable;
import app.callbacks.VideoCutterBannerAdListener;
import app.callbacks.VideoCutterPlayToggleListener;
import app.callbacks.VideoCutterReleaseRunnable;
import app.callbacks.VideoPlayerErrorListener;
import app.callbacks.VideoPreparedListener;
import app.media.AdsConfig;
import app.media.StorageFolders;

import com.arthenica.mobileffmpeg.Config;
import com.dinuscxj.progressbar.CircleProgressBar;
import com.dorvoto.videocutter.videotomp3.audiotovideo.R;
import com.dorvoto.videocutter.videotomp3.audiotovideo.Utils.OverlaySeekBar;
import com.dorvoto.videocutter.videotomp3.audiotovideo.Utils.RangeSeekBar;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import ffmpeg.FFmpegExecutor;
import prefs.PreferenceStore;
import statussaver.AdRequestFactory;
import ads.AdRequest;
import ads.AdSize;
import ads.BannerAdHost;

/**
 * Cuts the selected range of the video in "videopath" into Download/Video Cutter; on success
 * FFmpegExecutionHandler opens the cut in VideoPlayerActivity.
 */
public class VideoCutterActivity extends AppCompatActivity {
    public String videoPath, outputPath;
    public MediaMetadataRetriever retriever;
    public RecyclerView recyclerView;
    public VideoView videoView;
    public ImageView playButton;
    public TextView leftPointer, midPointer, rightPointer;
    public ViewGroup seekLayout;
    public RangeSeekBar<Integer> rangeSeekBar;
    public OverlaySeekBar<Integer> playheadSeekBar;
    public CircleProgressBar circleProgressBar;
    public View progressView;
    public PreferenceStore progressTracker;
    // True until the screen is first left: a new preparation then selects the whole video
    public boolean isActive = true;
    /**
     * Milliseconds of the video: rangeStartMs..rangeEndMs is the selection within 0..durationMs.
     */
    public int rangeStartMs, rangeEndMs, durationMs, pendingCount;
    /**
     * Bound to the main looper, so its messages can touch the views.
     */
    public final PlaybackHandler playbackHandler = new PlaybackHandler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_trim);
        videoPath = getIntent().getStringExtra("videopath");
        progressTracker = new PreferenceStore(this);
        try {
            retriever = new MediaMetadataRetriever();
            retriever.setDataSource(videoPath);
            // The duration metadata is a millisecond string; a missing or non-numeric value throws
            // into the same catch as a bad path.
            long time = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            // Frames are extracted off the main thread; the runnable gets the activity, the
            // duration and an empty list.
            new Thread(new FrameExtractRunnable(this, time, new ArrayList<Bitmap>())).start();
        } catch (Exception e) {
            // Any failure opening or reading the file goes to VideoCutterReleaseRunnable on the UI
            // thread, together with the exception.
            runOnUiThread(new VideoCutterReleaseRunnable(this, e));
        }

        ((TextView) findViewById(R.id.Filename)).setText(new File(videoPath).getName());
        videoView = findViewById(R.id.addcutsvideoview);
        playButton = findViewById(R.id.videoplaybtn);
        leftPointer = findViewById(R.id.left_pointer);
        midPointer = findViewById(R.id.mid_pointer);
        rightPointer = findViewById(R.id.right_pointer);
        circleProgressBar = findViewById(R.id.circularProgressBar);
        progressView = findViewById(R.id.progressview);

        // Preparation is asynchronous: VideoPreparedListener is handed the activity for when it
        // finishes, and errors go to VideoPlayerErrorListener.
        videoView.setVideoURI(Uri.parse(videoPath));
        videoView.setOnPreparedListener(new VideoPreparedListener(this));
        videoView.setOnErrorListener(new VideoPlayerErrorListener(this));
        playButton.setOnClickListener(new VideoCutterPlayToggleListener(this));
        findViewById(R.id.back).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.done).setOnClickListener(v -> cutVideo());
        // FFmpegExecutionHandler hides the overlay again and deletes the part file on the 255 it
        // then reports.
        findViewById(R.id.cancle).setOnClickListener(v -> {
            // Hiding the overlay right away lets back work again before the cancel is reported.
            progressView.setVisibility(View.GONE);
            Config.nativeFFmpegCancel(0L);
        });
    }

    public void cutVideo() {
        // Pauses the preview so it does not keep playing behind the overlay while FFmpeg runs.
        if (videoView.isPlaying()) {
            videoView.pause();
            playButton.setImageResource(R.drawable.play);
        }
        // Names the file by the second; -y lets FFmpeg overwrite a file of the same name.
        String timeStamp = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.US).format(new Date());
        // Creates the folder on first use; does nothing when it already exists.
        StorageFolders.videoCutterDir.mkdirs();
        outputPath = new File(StorageFolders.videoCutterDir, timeStamp + ".mp4").getAbsolutePath();
        progressView.setVisibility(View.VISIBLE);
        // The static Config callback is set before the run starts, with the range length as its
        // total. -ss and -t are seconds in float form: a 3,500–13,000 ms range gives -ss 3.5, -t
        // 9.5 and a total of 9,500 ms.
        Config.statisticsCallback = new ConversionProgressListener(this, rangeEndMs - rangeStartMs);
        // Seeking before -i and re-encoding cuts at the exact millisecond, not at a key frame.
        FFmpegExecutor.executeAsync(new String[]{"-y", "-ss", String.valueOf(rangeStartMs / 1000f), "-i", videoPath,
                "-t", String.valueOf((rangeEndMs - rangeStartMs) / 1000f), outputPath},
                new FFmpegExecutionHandler(this));
    }

    /** Rebuilds the range bar and the playhead over the strip for start..end of 0..durationMs. */
    public void setupSeekBars(int start, int end) {
        // The labels are set first, so they show the requested range even before the bars are
        // rebuilt.
        showRange(start, end);
        seekLayout = findViewById(R.id.seekLayout);
        // Clears earlier bars, so repeated calls replace them rather than stacking new ones.
        seekLayout.removeAllViews();
        // Both bars span 0..durationMs, so their values are milliseconds directly.
        rangeSeekBar = new RangeSeekBar<>(0, durationMs, this);
        playheadSeekBar = new OverlaySeekBar<>(0, durationMs, this);
        rangeSeekBar.setOnRangeSeekBarChangeListener((bar, low, high, dragging) -> {
            // Local copies, so the adjustment below can move a thumb without changing the
            // listener's arguments.
            int min = low, max = high;
            if (videoView.isPlaying()) {
                videoView.pause();
                playButton.setImageResource(R.drawable.play);
            }
            // Keeps at least one second between the thumbs: the moved thumb gives way.
            if (max - min <= 1000) {
                // rangeEndMs still holds the previous end. With a range of 2000..8000, dragging
                // the low thumb to 7500 leaves max equal to 8000, so min becomes 7000. Dragging
                // the high thumb to 2400 instead makes max 3000.
                if (rangeEndMs == max) {
                    min = max - 1000;
                } else {
                    max = min + 1000;
                }
            }
            // The preview jumps to the range start on every change, so the next play begins there.
            videoView.seekTo(min);
            rangeSeekBar.setSelectedMaxValue(max);
            rangeSeekBar.setSelectedMinValue(min);
            playheadSeekBar.setSelectedMinValue(min);
            playheadSeekBar.setSelectedMaxValue(max);
            // The fields are read back from the bar rather than from the locals, so they hold
            // whatever values the bar accepted.
            rangeStartMs = rangeSeekBar.getSelectedMinValue();
            rangeEndMs = rangeSeekBar.getSelectedMaxValue();
            showRange(rangeStartMs, rangeEndMs);
        });
        seekLayout.addView(rangeSeekBar);
        seekLayout.addView(playheadSeekBar);
        rangeSeekBar.setSelectedMinValue(start);
        rangeSeekBar.setSelectedMaxValue(end);
        playheadSeekBar.setSelectedMinValue(start);
        playheadSeekBar.setSelectedMaxValue(end);
        // The playhead bar is display only: it ignores touch and stays hidden until
        // PlaybackHandler shows it during playback.
        playheadSeekBar.setEnabled(false);
        playheadSeekBar.setVisibility(View.INVISIBLE);
    }

    public void showRange(int start, int end) {
        // formatDuration takes milliseconds as a long; the middle label shows the length, end −
        // start.
        leftPointer.setText(AdsConfig.formatDuration((long) start));
        rightPointer.setText(AdsConfig.formatDuration((long) end));
        midPointer.setText(AdsConfig.formatDuration((long) end - start));
    }

    /**
     * Moves the playhead every 50 ms while the preview plays; at the range end it pauses and
     * rewinds to the range start.
     */
    public class PlaybackHandler extends Handler {
        /**
         * Set while a follow-up tick is queued, and cleared as each tick runs.
         */
        public boolean isScheduled;

        public PlaybackHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            isScheduled = false;
            // The playhead's max thumb follows the current position, while its min stays at the
            // range start set by the range listener.
            playheadSeekBar.setSelectedMaxValue(videoView.getCurrentPosition());
            // Ticks go on only while playing and short of the range end: with the end at 10,000
            // ms, a tick at 9,980 reschedules and one at 10,010 stops.
            if (videoView.isPlaying() && videoView.getCurrentPosition() < rangeSeekBar.getSelectedMaxValue()) {
                playheadSeekBar.setVisibility(View.VISIBLE);
                isScheduled = true;
                sendEmptyMessageDelayed(0, 50);
                return;
            }
            // Reached at the range end or after playback stopped; only a preview that is still
            // playing is paused and rewound to the range start.
            if (videoView.isPlaying()) {
                videoView.pause();
                videoView.seekTo(rangeSeekBar.getSelectedMinValue());
            }
            playButton.setImageResource(R.drawable.play);
            playheadSeekBar.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The shared banner, as on the player screens: a new one until one has loaded, then that
        // one is moved here.
        RelativeLayout mrads = findViewById(R.id.mrads);
        if (!AdsConfig.isLoadingRewarded) {
            // Empties the container first, so coming back to this screen does not stack a second
            // banner.
            mrads.removeAllViews();
            AdsConfig.nativeAd = new BannerAdHost(this);
            AdsConfig.nativeAd.setAdSize(AdSize.BANNER);
            mrads.addView(AdsConfig.nativeAd);
            AdsConfig.nativeAd.loadAd(new AdRequest(AdRequestFactory.createAdBuilder(AdsConfig.nativeAd, AdsConfig.bannerAdUnit)));
            AdsConfig.nativeAd.setAdListener(new VideoCutterBannerAdListener(this));
        } else if (AdsConfig.nativeAd != null && AdsConfig.nativeAd.getParent() != mrads) {
            if (AdsConfig.nativeAd.getParent() != null) {
                ((ViewGroup) AdsConfig.nativeAd.getParent()).removeView(AdsConfig.nativeAd);
            }
            mrads.addView(AdsConfig.nativeAd);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isActive = false;
        // Pauses the preview with the screen and keeps the play icon in step with it.
        if (videoView.isPlaying()) {
            videoView.pause();
            playButton.setImageResource(R.drawable.play);
        }
        // playheadSeekBar stays null until setupSeekBars has run.
        if (playheadSeekBar != null) {
            playheadSeekBar.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        // Back waits for a running cut; leaving counts toward the interstitial like the others.
        if (progressView.getVisibility() == View.VISIBLE) {
            Toast.makeText(this, "Please wait progress is on going", Toast.LENGTH_SHORT).show();
            return;
        }
        // Counted only when the screen actually closes, not when back is refused during a cut.
        AdsConfig.adClickCount++;
        finish();
    }
}
