/*
 * Lets the user pick a range of a video and turns that range's sound into an MP3 with FFmpeg.
 * onCreate reads the duration, starts the thumbnail loader thread and hands this activity to small
 * listener objects, which reach back through the public fields. The range bar's handler keeps
 * startMs and endMs in step with the thumbs, and convert passes them to FFmpeg while the progress
 * overlay is shown. PlaybackHandler runs on the main looper and moves the playhead while the
 * preview plays. The overlay's visibility decides whether back may leave the screen.
 */
package com.dorvoto.videocutter.videotomp3.audiotovideo.dorvoto.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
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

import app.callbacks.BackgroundTaskRunnable;
import app.callbacks.FrameThumbnailLoader;
import app.callbacks.VideoTomp3AdListener;
import app.callbacks.VideoTomp3ErrorListener;
import app.callbacks.VideoTomp3PlayToggleListener;
import app.callbacks.VideoTomp3PreparedListener;
import app.callbacks.VideoTomp3ReleaseTask;
import app.media.AdsConfig;
import app.media.MediaScanNotifier;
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
import statussaver.AdRequestFactory;
import ads.AdRequest;
import ads.AdSize;
import ads.BannerAdHost;

/**
 * Extracts the sound of the selected range of the video in "videopath" as an MP3 into
 * Download/VIDEO TO MP3 and opens it in AudioPlayer.
 */
public class VideoTomp3Activity extends AppCompatActivity {
    /**
     * outputPath is set by each convert call and read again in that job's end callback to scan,
     * open or delete the file.
     */
    public String videoPath, outputPath;
    /**
     * Opened on videoPath in onCreate. It stays a public field, like the views below, so the
     * listener and task objects that are given this activity can reach it.
     */
    public MediaMetadataRetriever retriever;
    public RecyclerView imageRecyclerView;
    public VideoView videoView;
    public ImageView playButton;
    public TextView leftPointer, midPointer, rightPointer;
    public ViewGroup seekLayout;
    public RangeSeekBar<Integer> rangeSeekBar;
    public OverlaySeekBar<Integer> playheadSeekBar;
    public CircleProgressBar circleProgressBar;
    public View progressView;
    // True until the screen is first left: a new preparation then selects the whole video
    public boolean isVisibleToUser = true;
    /**
     * The selected range in milliseconds. maxValue is the top of both bars, so it must be set
     * before setupRangeSeekBars builds them over 0..maxValue.
     */
    public int startMs, endMs, maxValue;
    public final PlaybackHandler playbackHandler = new PlaybackHandler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_trim);
        videoPath = getIntent().getStringExtra("videopath");
        try {
            // The duration metadata is a decimal string of milliseconds. If it is missing,
            // parseLong throws and the catch takes over, so the loader never starts.
            retriever = new MediaMetadataRetriever();
            retriever.setDataSource(videoPath);
            long time = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            // Thumbnails are loaded off the main thread, given the duration and an empty list to
            // fill.
            new Thread(new FrameThumbnailLoader(this, time, new ArrayList<Bitmap>())).start();
        } catch (Exception e) {
            // onCreate already runs on the main thread, so runOnUiThread runs the task at once,
            // and the view setup below still runs after it.
            runOnUiThread(new VideoTomp3ReleaseTask(this, e));
        }

        ((TextView) findViewById(R.id.Filename)).setText(new File(videoPath).getName());
        videoView = findViewById(R.id.addcutsvideoview);
        playButton = findViewById(R.id.videoplaybtn);
        leftPointer = findViewById(R.id.left_pointer);
        midPointer = findViewById(R.id.mid_pointer);
        rightPointer = findViewById(R.id.right_pointer);
        circleProgressBar = findViewById(R.id.circularProgressBar);
        progressView = findViewById(R.id.progressview);

        videoView.setVideoURI(Uri.parse(videoPath));
        videoView.setOnPreparedListener(new VideoTomp3PreparedListener(this));
        videoView.setOnErrorListener(new VideoTomp3ErrorListener(this));
        playButton.setOnClickListener(new VideoTomp3PlayToggleListener(this));
        findViewById(R.id.back).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.done).setOnClickListener(v -> convert());
        // The 255 that the job then reports deletes the part file.
        findViewById(R.id.cancle).setOnClickListener(v -> {
            // The overlay goes away at once rather than in the job's callback, so back works again
            // right away.
            progressView.setVisibility(View.GONE);
            Config.nativeFFmpegCancel(0L);
        });
    }

    public void convert() {
        // Pauses the preview and puts the play icon back, as onPause does.
        if (videoView.isPlaying()) {
            videoView.pause();
            playButton.setImageResource(R.drawable.play);
        }
        // The name has one-second resolution, and Locale.US keeps the digits ASCII on any device.
        // Two converts in the same second get the same path, which -y then overwrites.
        String timeStamp = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.US).format(new Date());
        // Creates the folder and its parents when needed. The false it returns for an existing
        // folder is ignored.
        StorageFolders.videoToMp3Dir.mkdirs();
        outputPath = new File(StorageFolders.videoToMp3Dir, timeStamp + ".mp3").getAbsolutePath();
        progressView.setVisibility(View.VISIBLE);
        // For example, startMs 1500 and endMs 4000 give a length of 2500, and the arguments become
        // -ss 1.5 and -t 2.5.
        int length = endMs - startMs;
        // The progress is the output time reached as a percentage of length. With length 2500, a
        // time of 1250 shows 50.
        Config.statisticsCallback = statistics -> runOnUiThread(() -> circleProgressBar.setProgress((int) (statistics.time * 100f / length)));
        // -ss before -i seeks the input, -t limits the duration read, -vn drops the video stream
        // and libmp3lame encodes the audio. -y overwrites an existing file without asking.
        FFmpegExecutor.executeAsync(new String[]{"-y", "-ss", String.valueOf(startMs / 1000f), "-i", videoPath,
                "-t", String.valueOf(length / 1000f), "-vn", "-acodec", "libmp3lame", outputPath}, (executionId, returnCode) -> {
            progressView.setVisibility(View.GONE);
            if (returnCode == Config.RETURN_CODE_SUCCESS) {
                // The new file is handed to MediaScanNotifier before the player opens it.
                new MediaScanNotifier(this, new File(outputPath));
                startActivity(new Intent(this, AudioPlayer.class).putExtra("audiopath", outputPath));
                return;
            }
            // Cancelled (255) or failed: no part file is left behind; a failure says so as the
            // other tools do.
            new File(outputPath).delete();
            if (returnCode != Config.RETURN_CODE_CANCEL) {
                Toast.makeText(this, "Failed", Toast.LENGTH_SHORT).show();
            }
            // Logged for both a cancel and a failure, with the code.
            Log.e("mobile-ffmpeg", "video to mp3 ended with returnCode=" + returnCode);
        });
    }

    /** Rebuilds the range bar and the playhead over the strip for start..end of 0..maxValue. */
    public void setupRangeSeekBars(int start, int end) {
        showRange(start, end);
        // Clears the old bars first, so calling this again replaces them instead of stacking more.
        seekLayout = findViewById(R.id.seekLayout);
        seekLayout.removeAllViews();
        rangeSeekBar = new RangeSeekBar<>(0, maxValue, this);
        playheadSeekBar = new OverlaySeekBar<>(0, maxValue, this);
        rangeSeekBar.setOnRangeSeekBarChangeListener((bar, low, high, dragging) -> {
            int min = low, max = high;
            if (videoView.isPlaying()) {
                videoView.pause();
                playButton.setImageResource(R.drawable.play);
            }
            // Keeps at least one second between the thumbs: the moved thumb gives way.
            if (max - min <= 1000) {
                // endMs still holds the previous max, so an unchanged max means the left thumb
                // moved. For example, with endMs 9000, low 8500 and high 9000, min becomes 8000.
                // If instead the right thumb moves to 8800 with low 8500, max becomes 9500.
                if (endMs == max) {
                    min = max - 1000;
                } else {
                    max = min + 1000;
                }
            }
            // The preview jumps to the range start after every change.
            videoView.seekTo(min);
            rangeSeekBar.setSelectedMaxValue(max);
            rangeSeekBar.setSelectedMinValue(min);
            playheadSeekBar.setSelectedMinValue(min);
            playheadSeekBar.setSelectedMaxValue(max);
            // The values are read back from the bar, so startMs and endMs hold what the bar
            // accepted.
            startMs = rangeSeekBar.getSelectedMinValue();
            endMs = rangeSeekBar.getSelectedMaxValue();
            showRange(startMs, endMs);
        });
        seekLayout.addView(rangeSeekBar);
        seekLayout.addView(playheadSeekBar);
        rangeSeekBar.setSelectedMinValue(start);
        rangeSeekBar.setSelectedMaxValue(end);
        playheadSeekBar.setSelectedMinValue(start);
        playheadSeekBar.setSelectedMaxValue(end);
        // The playhead bar only displays: it is disabled so it takes no touches, and it stays
        // hidden until PlaybackHandler shows it during playback.
        playheadSeekBar.setEnabled(false);
        playheadSeekBar.setVisibility(View.INVISIBLE);
    }

    public void showRange(int start, int end) {
        leftPointer.setText(AdsConfig.formatDuration((long) start));
        rightPointer.setText(AdsConfig.formatDuration((long) end));
        // The middle label shows the length. For example, 1500..4000 shows 2500 ms, formatted.
        midPointer.setText(AdsConfig.formatDuration((long) end - start));
    }

    /**
     * Moves the playhead every 50 ms while the preview plays; at the range end it pauses and
     * rewinds to the range start.
     */
    public class PlaybackHandler extends Handler {
        /**
         * Cleared at the start of each handled message.
         */
        public boolean isScheduled;
        public final Runnable tickRunnable = new BackgroundTaskRunnable(this);

        public PlaybackHandler() {
            // Bound to the main looper, so handleMessage and the delayed ticks run on the UI
            // thread that owns the views.
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            isScheduled = false;
            // The playhead bar's max thumb follows the current position.
            playheadSeekBar.setSelectedMaxValue(videoView.getCurrentPosition());
            // While playing and still before the range end, the playhead is shown and tickRunnable
            // is posted again in 50 ms.
            if (videoView.isPlaying() && videoView.getCurrentPosition() < rangeSeekBar.getSelectedMaxValue()) {
                playheadSeekBar.setVisibility(View.VISIBLE);
                postDelayed(tickRunnable, 50);
                return;
            }
            // Playback reached the range end, so it pauses and rewinds. If playback had already
            // stopped, only the icon and the playhead are reset.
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
            mrads.removeAllViews();
            AdsConfig.nativeAd = new BannerAdHost(this);
            AdsConfig.nativeAd.setAdSize(AdSize.BANNER);
            mrads.addView(AdsConfig.nativeAd);
            AdsConfig.nativeAd.loadAd(new AdRequest(AdRequestFactory.createAdBuilder(AdsConfig.nativeAd, AdsConfig.bannerAdUnit)));
            AdsConfig.nativeAd.setAdListener(new VideoTomp3AdListener(this));
        } else if (AdsConfig.nativeAd != null && AdsConfig.nativeAd.getParent() != mrads) {
            // A view can have only one parent and addView throws otherwise, so the banner is first
            // taken out of the previous screen's container.
            if (AdsConfig.nativeAd.getParent() != null) {
                ((ViewGroup) AdsConfig.nativeAd.getParent()).removeView(AdsConfig.nativeAd);
            }
            mrads.addView(AdsConfig.nativeAd);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // From now on, a new preparation no longer selects the whole video.
        isVisibleToUser = false;
        if (videoView.isPlaying()) {
            videoView.pause();
            playButton.setImageResource(R.drawable.play);
        }
        // playheadSeekBar stays null until setupRangeSeekBars has run.
        if (playheadSeekBar != null) {
            playheadSeekBar.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        // While a job's overlay is shown, the screen cannot be left with back; the cancel button
        // must be used first.
        if (progressView.getVisibility() == View.VISIBLE) {
            Toast.makeText(this, "Please wait progress is on going", Toast.LENGTH_SHORT).show();
            return;
        }
        // Every exit through back adds one to AdsConfig.adClickCount.
        AdsConfig.adClickCount++;
        finish();
    }
}
