/*
 * Previews a chosen video with an optional added audio track, lets the user set two volume levels
 * and a seek position, and exports the mix with FFmpeg. onCreate reads the video's metadata, wires
 * the controls, and builds videoPlayer once the TextureView's surface exists. The add-audio button
 * opens a chooser whose result prepares audioPlayer and records both durations, and the save
 * button opens a quality sheet that leads to runFfmpegCommand. That method runs FFmpeg
 * asynchronously, drives the progress ring from its statistics, and on success opens
 * VideoPlayerActivity, sometimes after an interstitial. The two players, handler and
 * progressRunnable are shared, so progress updates must be removed before a player is released.
 */
package com.dorvoto.videocutter.videotomp3.audiotovideo.dorvoto.activity;

import statussaver.AdRequestFactory;

import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;

import app.callbacks.AudioVideoQualityClickListener;
import app.callbacks.HighQualityClickListener;
import app.callbacks.LowQualityClickListener;
import app.callbacks.MixerBannerAdListener;
import app.callbacks.MixerPlaybackRunnable;

import com.arthenica.mobileffmpeg.Config;
import com.dorvoto.videocutter.videotomp3.audiotovideo.R;
import com.dorvoto.videocutter.videotomp3.audiotovideo.dorvoto.VideoPlayerActivity;
import com.dinuscxj.progressbar.CircleProgressBar;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import ads.AdErrorInfo;
import ads.AdRequest;
import ads.AdSize;
import ads.BannerAdHost;
import ads.FullScreenAdCallback;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import ffmpeg.FFmpegExecuteCallback;
import ffmpeg.FFmpegExecutor;
import ffmpeg.FFmpegStatistics;
import ffmpeg.FFmpegStatisticsCallback;

import prefs.PreferenceStore;

import app.media.AdsConfig;
import app.media.MediaScanNotifier;
import app.media.StorageFolders;

/**
 * The static helpers fitVideoToView and togglePlayback read and write these public fields through
 * the instance passed to them.
 */
public class DorvoTo extends AppCompatActivity {
    public ImageView backButton, playPauseButton;
    public TextView saveButton, fileNameView, addAudioButton, timestampView, volumeRealLabel, volumeCustomLabel;
    public TextureView textureView;
    public RelativeLayout progressOverlay;
    public SeekBar mediaSeekBar, realVolumeSeekBar, customVolumeSeekBar;
    public String videoPath;
    public CircleProgressBar progressBar;
    public int videoWidth, videoHeight;
    //    elements use in audio
    public MediaPlayer videoPlayer, audioPlayer;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, so
     * progressRunnable posted here runs on the main thread and may touch views directly.
     */
    public Handler handler = new Handler();
    /**
     * Guards the surface callback so videoPlayer is built only for the first surface. It becomes
     * true even when preparing the player threw.
     */
    public boolean surfaceReady = false;
    /**
     * The export's volume filter reads these values. They start at 1.0, meaning unchanged level,
     * until a volume bar moves.
     */
    public float videoVolume = 1.0f, audioVolume = 1.0f;
    /**
     * An empty string means no audio has been picked. The save button checks for this, and a
     * failed prepare in onActivityResult resets the path to empty.
     */
    public String audioPath = "";
    public View videoQualityView;
    public BottomSheetDialog qualityDialog;
    /**
     * minDuration is the shorter of the audio and video durations in milliseconds, matching the
     * length FFmpeg's -shortest produces. It is the divisor for the export progress ring, and
     * currentProgress holds the last raw value computed from it.
     */
    public int videoDuration, audioDuration, minDuration, currentProgress;
    public PreferenceStore preferenceStore;

    @Override
    public void onBackPressed() {
        // Back is refused while the export overlay shows, so the activity is not finished under a
        // running FFmpeg job whose callback still touches its views.
        if (progressOverlay.getVisibility() == View.VISIBLE) {
            Toast.makeText(DorvoTo.this, "Please wait progress is on going", Toast.LENGTH_SHORT).show();
        } else {
            // The shared counter that runFfmpegCommand compares with adClickLimit before showing
            // an interstitial.
            AdsConfig.adClickCount += 1;
            // The runnable is removed before the players are released, because it calls
            // videoPlayer methods and would otherwise run against a null or released player.
            handler.removeCallbacks(progressRunnable);
            releasePlayers();
            finish();
        }

    }

    /**
     * Does nothing unless videoPlayer exists. A playing audio player is stopped, released and
     * replaced with a fresh one from audioPath, because a stopped MediaPlayer cannot start again
     * without prepare(). A paused one is kept as is.
     */
    public final void releasePlayers() {
        if (videoPlayer != null) {
            handler.removeCallbacks(progressRunnable);
            videoPlayer.release();
            videoPlayer = null;
            if (audioPlayer != null && audioPlayer.isPlaying()) {
                boolean check = audioPlayer.isLooping();
                audioPlayer.stop();
                audioPlayer.release();
                audioPlayer = MediaPlayer.create(this, Uri.parse(audioPath));
                audioPlayer.setLooping(check);
            }
        }
    }

    // function to calculate the appropriate volume
    public float progressToVolume(int progress) {
        // Maps a bar position to a gain by tenths: progress 10 gives 1.0 and progress 5 gives 0.5.
        // The bars are reset to 10 when audio is added.
        return progress * 0.1f;
    }

    /**
     * Used for both the audio file and the video. It returns the container duration in
     * milliseconds parsed from the metadata string.
     */
    public final int readVideoDuration(File videoFile) {
        int videoDurationInMillis;
        try {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(videoFile.getAbsolutePath());
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            retriever.release();
            videoDurationInMillis = Integer.parseInt(duration);
        } catch (Exception e) {
            // Any failure, whether an unreadable source or missing or non-numeric metadata,
            // finishes the activity and returns 0. Callers still finish their own code and store
            // that 0.
            finish();
            Toast.makeText(this, "Invalid file", Toast.LENGTH_SHORT).show();
            return 0;
        }
        return videoDurationInMillis;
    }

    /**
     * Letterboxes the video inside the TextureView. A TextureView stretches its content to fill
     * the view, so the transform scales that stretched frame back to the video's aspect ratio and
     * centres it.
     */
    public static void fitVideoToView(DorvoTo mixer, int videoWidth, int videoHeight) {
        int viewWidth = mixer.textureView.getWidth();
        int viewHeight = mixer.textureView.getHeight();
        double videoRatio = (double) videoHeight / videoWidth;
        int newViewWidth, newViewHeight;
        // Example: a 1080x1920 view and 1920x1080 video give a ratio of 0.5625 and 1080*0.5625 =
        // 607. Since 1920 > 607, the new size is 1080x607 with yoff = (1920-607)/2 = 656, which is
        // a horizontal band centred vertically.
        if (viewHeight > (int) (viewWidth * videoRatio)) {
            // limited by narrow width; restrict height
            newViewWidth = viewWidth;
            newViewHeight = (int) (viewWidth * videoRatio);
        } else {
            // limited by short height; restrict width
            newViewHeight = viewHeight;
            newViewWidth = (int) (viewHeight / videoRatio);
        }
        int xoff = (viewWidth - newViewWidth) / 2;
        int yoff = (viewHeight - newViewHeight) / 2;

        Log.e("aaaa", "video=" + videoWidth + "x" + videoHeight +
                " view=" + viewWidth + "x" + viewHeight +
                " newView=" + newViewWidth + "x" + newViewHeight +
                " off=" + xoff + "," + yoff);
        Matrix txform = new Matrix();
        mixer.textureView.getTransform(txform);
        // setScale overwrites whatever getTransform copied into the matrix, so the result is
        // always scale-then-translate from identity and never builds on an earlier transform.
        txform.setScale((float) newViewWidth / viewWidth, (float) newViewHeight / viewHeight);
        txform.postTranslate(xoff, yoff);
        mixer.textureView.setTransform(txform);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_video_mixer);

        preferenceStore = new PreferenceStore(this);
        textureView = findViewById(R.id.textureplay);
        saveButton = findViewById(R.id.savebtn);
        mediaSeekBar = findViewById(R.id.mediaseekbar);
        // Gives the bar a 0 to 1000 range, so each step is a tenth of a percent of the video. Both
        // getProgressPercentage helpers convert to and from that scale.
        mediaSeekBar.setMax(1000);
        realVolumeSeekBar = findViewById(R.id.volumereal);
        customVolumeSeekBar = findViewById(R.id.volumecustom);
        addAudioButton = findViewById(R.id.addaudio);
        backButton = findViewById(R.id.backk);
        timestampView = findViewById(R.id.timestamp);
        volumeRealLabel = findViewById(R.id.voluemeor);
        volumeCustomLabel = findViewById(R.id.volumecu);
        fileNameView = findViewById(R.id.filename);
        progressBar = findViewById(R.id.circularProgressBar);
        progressOverlay = findViewById(R.id.progressview);
        TextView cancel_view = findViewById(R.id.cancle);
        cancel_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hiding the overlay re-enables back and save. The native cancel call stops the
                // running command, and runFfmpegCommand's callback handles the cancelled result in
                // its 255 branch by deleting the partial output.
                progressOverlay.setVisibility(View.GONE);
                AtomicLong executionIdCounter = FFmpegExecutor.idCounter;
                Config.nativeFFmpegCancel(0L);
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Playback is paused before the quality sheet appears, so preview audio does not
                // keep playing over the export choice.
                if (videoPlayer != null) {
                    videoPlayer.pause();
                    if (audioPlayer != null) {
                        audioPlayer.pause();
                    }
                    playPauseButton.setImageResource(R.drawable.play);
                }
                // Locale.US keeps the digits in the file name ASCII whatever the device language.
                // Names are unique per second, so a second export within the same second targets
                // the same file.
                String timeStamp = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.US).format(new Date());
                // Without chosen audio nothing is built and the user only sees a toast.
                if (!audioPath.equals("")) {
                    videoQualityView = getLayoutInflater().inflate(R.layout.vidquality, null);
                    qualityDialog = new BottomSheetDialog(DorvoTo.this, R.style.SheetDialog);
                    qualityDialog.setContentView(videoQualityView);
                    BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from((View) videoQualityView.getParent());
                    // Lets the dialog close itself when the sheet is dragged to hidden, as handled
                    // in sheetCallback.
                    bottomSheetBehavior.addBottomSheetCallback(sheetCallback);
                    File outputDir = StorageFolders.mixedDir;
                    // mkdirs creates the output folder on first use. Any existing file with the
                    // same name is removed before the path is handed on.
                    outputDir.mkdirs();
                    File outputFile = new File(outputDir, timeStamp + ".mp4");
                    if (outputFile.exists()) {
                        StorageFolders.deleteRecursively(outputFile);
                    }

                    String videomix = outputFile.getAbsolutePath();
                    TextView button1080 = qualityDialog.findViewById(R.id.highq);
                    TextView button720 = qualityDialog.findViewById(R.id.mediumq);
                    TextView button480 = qualityDialog.findViewById(R.id.lowq);

                    // Each button's listener receives this activity and the output path. Which
                    // width, height and quality they pass on is decided inside those listener
                    // classes.
                    button1080.setOnClickListener(new HighQualityClickListener(DorvoTo.this, videomix));
                    button720.setOnClickListener(new AudioVideoQualityClickListener(DorvoTo.this, videomix));
                    button480.setOnClickListener(new LowQualityClickListener(DorvoTo.this, videomix));
                    qualityDialog.show();

                } else {
                    Toast.makeText(DorvoTo.this, "please add audio", Toast.LENGTH_SHORT).show();
                }

            }
        });
        addAudioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A one-shot layout listener that refits the video on the next layout pass, such
                // as when the activity returns from the audio chooser and lays out again. It
                // repeats the fitting logic used in onCreate.
                textureView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Removing itself first keeps the refit from running on every later layout
                        // pass.
                        textureView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                        try {
                            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                            mmr.setDataSource(videoPath);
                            // For paths containing DCIM/Camera, the metadata width and height are
                            // passed swapped, so the fit uses the turned dimensions of those
                            // recordings.
                            if (videoPath.contains("DCIM/Camera")) {
                                int videoWidth1 = Integer.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                                int videoHeight1 = Integer.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));

                                Log.e("aaaa", "onCreate:2 " + videoWidth1);
                                Log.e("aaaa", "onCreate:1 " + videoHeight1);
                                fitVideoToView(DorvoTo.this, videoHeight1, videoWidth1);
                            } else {
                                Log.e("aaaa", "onCreate:3 " + videoPath);
                                int videoWidth1 = Integer.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                                int videoHeight1 = Integer.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));

                                Log.e("aaaa", "onCreate:2 " + videoWidth1);
                                Log.e("aaaa", "onCreate:1 " + videoHeight1);
                                fitVideoToView(DorvoTo.this, videoWidth1, videoHeight1);

                            }
                            mmr.release();
                        } catch (NumberFormatException | IOException numberFormatException) {
                            Toast.makeText(DorvoTo.this, "Corrupt file", Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    }
                });
                // The video is paused before the chooser opens, so it does not keep playing behind
                // that screen.
                if (videoPlayer != null) {
                    videoPlayer.pause();
                    playPauseButton.setImageResource(R.drawable.play);
                }
                // Request code 111 is not checked on return. onActivityResult acts only on result
                // code 333.
                startActivityForResult(new Intent(DorvoTo.this, All_Song_Edit_Activity.class), 111);
            }
        });
        realVolumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // This bar stores its gain in audioVolume, which the export applies to input 1.
                // The live preview applies half that gain to videoPlayer.
                audioVolume = progressToVolume(progress);
                if (videoPlayer != null) {
                    // Halving means the default progress of 10 plays at 0.5 in the preview. The
                    // label shows the same halved number.
                    videoPlayer.setVolume(progressToVolume(progress) / 2, progressToVolume(progress) / 2);
                }
                Log.e("aaaaa", "progressToDisplayreal: " + audioVolume);
                volumeRealLabel.setText(String.valueOf(progressToVolume(progress) / 2));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        customVolumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // This bar stores its gain in videoVolume, which the export applies to input 0,
                // and sets audioPlayer to half that gain for the preview.
                videoVolume = progressToVolume(progress);
                if (audioPlayer != null) {
                    audioPlayer.setVolume(progressToVolume(progress) / 2, progressToVolume(progress) / 2);
                }
                volumeCustomLabel.setText(String.valueOf(progressToVolume(progress) / 2));
                Log.e("aaaaa", "progressToDisplayreal:1 " + videoVolume);
                Log.e("aaaaa", "progressToDisplayreal:2 " + progressToVolume(progress) / 2);

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        playPauseButton = findViewById(R.id.playpause);
        playPauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click already arrives on the main thread, so runOnUiThread runs
                // togglePlayback immediately rather than posting it.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("aaaa", "onSurfaceTextureAvailable:2 ");
                        togglePlayback(DorvoTo.this);
                    }
                });
            }
        });

        // The video path comes from the launching intent's "videopath" extra. Everything below,
        // including the surface listener, reads this field.
        videoPath = getIntent().getStringExtra("videopath");
        Log.e("aaaa", "onCreate: " + videoPath);
        try {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            // Fills videoWidth and videoHeight for later use. A failure calls finish() but
            // onCreate keeps running, so the listeners below are still installed.
            retriever.setDataSource(videoPath);
            videoWidth = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            videoHeight = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            retriever.release();
        } catch (Exception e) {
            finish();
            Log.e("aaaa", "onCreate: " + e.getMessage());
        }

        if (videoPath != null) {
            File videoFile = new File(videoPath);

            fileNameView.setText(videoFile.getName());

            // fit the video once the texture view has its size
            textureView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removing the listener first makes the fit run once, after the TextureView
                    // has a measured size. Before layout, getWidth and getHeight would be 0.
                    textureView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                    try {
                        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                        mmr.setDataSource(videoPath);
                        // Camera paths get the same swapped width and height as in the add-audio
                        // refit.
                        if (videoPath.contains("DCIM/Camera")) {
                            int videoWidth1 = Integer.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                            int videoHeight1 = Integer.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));

                            Log.e("aaaa", "onCreate:2 " + videoWidth1);
                            Log.e("aaaa", "onCreate:1 " + videoHeight1);
                            fitVideoToView(DorvoTo.this, videoHeight1, videoWidth1);
                        } else {
                            Log.e("aaaa", "onCreate:3 " + videoPath);
                            int videoWidth1 = Integer.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                            int videoHeight1 = Integer.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));

                            Log.e("aaaa", "onCreate:2 " + videoWidth1);
                            Log.e("aaaa", "onCreate:1 " + videoHeight1);
                            fitVideoToView(DorvoTo.this, videoWidth1, videoHeight1);

                        }
                        mmr.release();

                    } catch (NumberFormatException | IOException numberFormatException) {
                        Toast.makeText(DorvoTo.this, "Corrupt file", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                }
            });

        }


        // seek the players when the user moves the seek bar
        mediaSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // remove the progress updates when the user stops the seekbar
                handler.removeCallbacks(progressRunnable);

                // get the video duration
                int duration = videoPlayer.getDuration();

                // calculate the seek position based on the video duration and the seekbar progress
                int newPosition = getProgressPercentage(seekBar.getProgress(), duration);
                // The helper returns whole seconds, so scaling by 1000 gives milliseconds. This
                // makes seeks land on whole-second boundaries.
                newPosition *= 1000;
                // seek to the new position
                videoPlayer.seekTo(newPosition);
                // The audio jumps to the same millisecond offset as the video. It is restarted
                // only if the video is playing, so a paused preview stays silent after a drag.
                if (audioPlayer != null) {
                    audioPlayer.seekTo(newPosition);
                    if (!audioPlayer.isPlaying() && videoPlayer.isPlaying()) {
                        audioPlayer.start();
                        Log.e("aaaa", "startPlaying:audiopath1 ");
                    }

                }

                // restart the progress updates
                startProgressUpdates();
            }

            // Converts a 0 to 1000 bar position to seconds. duration/1000 truncates to whole
            // seconds first: progress 250 with duration 120500 ms gives 0.25 * 120 = 30 seconds.
            private int getProgressPercentage(int progress, int duration) {

                double percentage = progress / 1000.0 * (duration / 1000);
                int progressPercentage = (int) percentage;
                return progressPercentage;
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags seek here. The runnable's own setProgress calls pass fromUser as
                // false and so do not feed back into a seek.
                if (fromUser) {
                    // seek to the new position when the user moves the seekbar
                    videoPlayer.seekTo(getProgressPercentage(progress, videoPlayer.getDuration()) * 1000);
                    // Setting the same value is a no-op for SeekBar, so this does not call back
                    // into the listener.
                    seekBar.setProgress(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }
        });

        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(@NonNull SurfaceTexture surface, int width, int height) {
                // The Surface wraps the TextureView's SurfaceTexture so MediaPlayer can render
                // frames into the view.
                Surface videoSurface = new Surface(surface);
                if (!surfaceReady) {
                    try {
                        videoPlayer = new MediaPlayer();
                        videoPlayer.setDataSource(videoPath);
                        videoPlayer.setSurface(videoSurface);
                        videoPlayer.prepare();
                        // Seeking to 10 ms after prepare makes a first frame show instead of a
                        // blank view.
                        videoPlayer.seekTo(10);
                        Log.e("aaaa", "onSurfaceTextureAvailable:1 ");
                        // videoPlayer already exists here, so togglePlayback takes its start
                        // branch, which posts progress updates and shows the pause icon. The pause
                        // and play icon that follow return the preview to a paused state with
                        // progress updates still scheduled.
                        togglePlayback(DorvoTo.this);
                        videoPlayer.pause();
                        playPauseButton.setImageResource(R.drawable.play);

                        videoPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                            @Override
                            public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {

                            }
                        });
                        // When the video ends, the audio is paused and rewound to 10 ms, so the
                        // next play starts both near the beginning.
                        videoPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mediaPlayer) {
                                try {
                                    if (audioPlayer != null && audioPlayer.isPlaying()) {
                                        audioPlayer.pause();
                                        audioPlayer.seekTo(10);
                                    }

                                } catch (Exception exception) {
                                    exception.printStackTrace();
                                }
                                playPauseButton.setImageResource(R.drawable.play);
                            }
                        });
                        videoPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer mediaPlayer) {

                            }
                        });
                        videoPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                            @Override
                            public void onVideoSizeChanged(MediaPlayer mediaPlayer, int i, int i1) {

                            }
                        });

                        // Routes the video's own sound through the music stream, the stream the
                        // device's media volume keys control.
                        videoPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

                    } catch (IllegalArgumentException | IOException | IllegalStateException | SecurityException e) {
                        e.printStackTrace();
                        Log.e("aaaaa", "onSurfaceTextureAvailable: " + e.getMessage());
                    }

                    // Set outside the try, so a failed prepare still blocks later surface
                    // callbacks from trying again.
                    surfaceReady = true;
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture surface, int width, int height) {

            }

            @Override
            public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture surface) {
                // Returning false tells TextureView not to release the SurfaceTexture itself when
                // the view is destroyed.
                return false;
            }

            @Override
            public void onSurfaceTextureUpdated(@NonNull SurfaceTexture surface) {

            }
        });


    }

    // onActivity mthod to get all audio//
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("aaaa ", "onActivityResult: ");
        // 333 is the result code the audio chooser returns with an "audiopath" extra. Other result
        // codes, including a cancelled chooser, leave the current audio unchanged.
        if (resultCode == 333) {
            audioPath = data.getStringExtra("audiopath");
            // If either duration read fails, readVideoDuration finishes the activity and returns
            // 0, which then becomes minDuration.
            audioDuration = readVideoDuration(new File(audioPath));
            videoDuration = readVideoDuration(new File(videoPath));
            // Example: audio of 90000 ms and video of 60000 ms give minDuration 60000, which is
            // the length the export produces with -shortest.
            minDuration = audioDuration <= videoDuration ? audioDuration : videoDuration;

            // Setting both bars to 10 gives a gain of 1.0 to each volume field through their
            // listeners, and the preview plays both players at 0.5.
            realVolumeSeekBar.setProgress(10);
            customVolumeSeekBar.setProgress(10);

            // The previous track's player is released before a new one is built, so switching
            // tracks does not leave two audio players alive.
            if (audioPlayer != null) {
                audioPlayer.release();
            }
            audioPlayer = new MediaPlayer();
            try {
                audioPlayer.setDataSource(String.valueOf(audioPath));
                audioPlayer.prepare();
            } catch (IOException e) {
                Log.e("aaaa", "onActivityResult: " + e.getMessage());
                e.printStackTrace();
                audioPlayer.release();
                audioPlayer = null;
                // Clearing the path makes the save button treat the session as having no audio
                // again.
                audioPath = "";
            }
            Log.e("aaaa ", "onActivityResult:1 " + audioPath);
            Log.e("aaaa ", "onActivityResult:2 " + audioDuration);
            Log.e("aaaa ", "onActivityResult:3 " + videoDuration);
            Log.e("aaaa ", "onActivityResult:3 " + minDuration);

        }
    }

    public void startProgressUpdates() {
        // The first tick comes after 100 ms, and each tick reposts itself, so progress updates
        // continue until removeCallbacks is called.
        handler.postDelayed(progressRunnable, 100);
    }

    /**
     * Updates the time label and the seek bar every 100 ms. It assumes videoPlayer is non-null,
     * which is why every release path removes it first.
     */
    public Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            // update the seek bar progress while the video plays
            long duration = videoPlayer.getDuration();
            long position = videoPlayer.getCurrentPosition();
            DorvoTo.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    timestampView.setText(formatTime(position));
                }
            });
            // Both values are reduced to whole seconds before the ratio. Example: 30000 ms of
            // 120000 ms gives 30/120*1000 = 250 on the 0 to 1000 bar.
            int progress = getProgressPercentage((int) (position / 1000), (int) (duration / 1000));
            mediaSeekBar.setProgress(progress);
            // Rescheduling itself makes the loop run without limit. Only removeCallbacks on
            // handler stops it.
            handler.postDelayed(this, 100);
        }
    };
    /**
     * Seconds to bar scale. A video under one second gives 0/0.0, which is NaN, and the int cast
     * turns that into 0.
     */
    private int getProgressPercentage(int progress, int duration) {

        double percentage = progress / (double) duration * 1000;
        int progressPercentage = (int) percentage;
        return progressPercentage;
    }

    public BottomSheetBehavior.BottomSheetCallback sheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {

            // Dragging the sheet fully down hides it, and dismissing the dialog here removes its
            // dimmed window as well.
            if (BottomSheetBehavior.STATE_HIDDEN == newState) {
                qualityDialog.dismiss();
            }
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {

        }
    };


    /**
     * Builds an FFmpeg argument list that mixes both inputs' audio at the chosen gains, starts it
     * asynchronously, and installs a statistics callback that feeds the progress ring. The width
     * and height matter only for the mediumq and lowq bitrates.
     */
    public void runFfmpegCommand(String aaudio, String video, String rec, int width, int height, String quality) {

        String[] cmd;
        String demoaudio = aaudio;
        String demovideo = video;
        String output = rec;
        // matches() takes a regular expression, but the plain words "mediumq" and "lowq" only
        // match exactly those strings. Any other value, such as the high-quality choice, falls to
        // the copy branch.
        if (quality.matches("mediumq")) {
            // The bitrate in bits per second equals the pixel count: 1280x720 gives 921600, while
            // lowq halves it to 460800. Both re-encode with mpeg4.
            int bitRate = (width * height);
            String vbitrate = String.valueOf(bitRate);
            Log.e("aaaa", "runcommand:mediumq " + vbitrate);
            // Input 0's audio is scaled by videoVolume and input 1's by audioVolume. amerge joins
            // the two streams into one multichannel stream, and pan folds channels 0+2 into left
            // and 1+3 into right, giving stereo. -shortest ends the output with the shorter input.
            cmd = new String[]{"-y", "-i", demovideo, "-i", demoaudio, "-filter_complex", "[0:a]volume=" + videoVolume + "[a1];[1:a]volume=" + audioVolume + "[a2];[a1][a2]amerge,pan=stereo|c0<c0+c2|c1<c1+c3[out]", "-map", "1:v", "-map", "[out]", "-c:v", "mpeg4", "-b:v", vbitrate, "-shortest", output};


        } else if (quality.matches("lowq")) {
            int bitRate = (width * height) / 2;
            String vbitrate = String.valueOf(bitRate);
            Log.e("aaaa", "runcommand:lowq " + vbitrate);
            cmd = new String[]{"-y", "-i", demovideo, "-i", demoaudio, "-filter_complex", "[0:a]volume=" + videoVolume + "[a1];[1:a]volume=" + audioVolume + "[a2];[a1][a2]amerge,pan=stereo|c0<c0+c2|c1<c1+c3[out]", "-map", "1:v", "-map", "[out]", "-c:v", "mpeg4", "-b:v", vbitrate, "-shortest", output};

        } else {
            // "-c:v copy" writes the mapped video stream without re-encoding, so no bitrate is set
            // on this path.
            cmd = new String[]{"-y", "-i", demovideo, "-i", demoaudio, "-filter_complex", "[0:a]volume=" + videoVolume + "[a1];[1:a]volume=" + audioVolume + "[a2];[a1][a2]amerge,pan=stereo|c0<c0+c2|c1<c1+c3[out]", "-map", "1:v", "-map", "[out]", "-c:v", "copy", "-shortest", output};
        }
        // The overlay is shown before the job starts. It blocks back presses until the callback
        // hides it.
        progressOverlay.setVisibility(View.VISIBLE);
        Log.e("TAG", "runcommand: " + Arrays.toString(cmd));
        String[] finalCmd = cmd;
        // The callback reports a return code: 0 means success, 255 the cancelled run, and anything
        // else a failure.
        FFmpegExecutor.executeAsync(finalCmd, new FFmpegExecuteCallback() {
            @Override
            public void onExecuted(long executionId, int returnCode) {

                if (returnCode == 0) {

                    // On success, an offline device gets a toast and the result screen without an
                    // ad.
                    AdsConfig.adClickCount += 1;
                    if (!AdsConfig.isOnline(DorvoTo.this)) {
                        Toast.makeText(DorvoTo.this, "Please Connect The Internet", Toast.LENGTH_SHORT).show();
                        progressOverlay.setVisibility(View.GONE);
                        // Each success path builds a MediaScanNotifier for the output and then
                        // opens VideoPlayerActivity with the file under "sharepath".
                        MediaScanNotifier mediaScanNotifier = new MediaScanNotifier(DorvoTo.this, new File(output));
                        Intent intent = new Intent(DorvoTo.this, VideoPlayerActivity.class);
                        intent.putExtra("sharepath", output);
                        startActivity(intent);
                    } else {
                        boolean countshow = AdsConfig.isNetworkReady;
                        long b = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                        int storedTime = preferenceStore.getInt("mytime");

                        // The interstitial is only considered once the shared counter, bumped on
                        // back presses and successful exports, exceeds adClickLimit.
                        if (AdsConfig.adClickCount > AdsConfig.adClickLimit) {

                            // The ad is only shown while the activity is at least STARTED,
                            // otherwise the result opens without it. With the ad, the result
                            // screen is opened from the onAdDismissed() override registered below, not
                            // here.
                            if (AdsConfig.interstitialAd != null && DorvoTo.this.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {

                                // The interstitial is shown before its callback is set, and the
                                // result screen opens only from that callback.
                                AdsConfig.isNetworkReady = true;
                                AdsConfig.interstitialAd.show(DorvoTo.this);

                                AdsConfig.interstitialAd.setFullScreenAdCallback(new FullScreenAdCallback() {
                                    @Override
                                    public void onAdDismissed() {
                                        AdsConfig.loadInterstitial(DorvoTo.this);
                                        AdsConfig.isNetworkReady = false;
                                        int currentTime = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                                        preferenceStore.putInt("mytime", currentTime);
                                        // Resetting to 0 means the next ad needs adClickLimit + 1
                                        // further increments.
                                        AdsConfig.adClickCount = 0;
                                        progressOverlay.setVisibility(View.GONE);
                                        if (videoPlayer != null && videoPlayer.isPlaying()) {
                                            videoPlayer.pause();
                                        }
                                        if (audioPlayer != null && audioPlayer.isPlaying()) {
                                            audioPlayer.pause();
                                        }

                                        MediaScanNotifier mediaScanNotifier = new MediaScanNotifier(DorvoTo.this, new File(output));
                                        Intent intent = new Intent(DorvoTo.this, VideoPlayerActivity.class);
                                        intent.putExtra("sharepath", output);
                                        startActivity(intent);
                                        Log.e("mobile-ffmpeg", "Async command execution completed successfully.");
                                    }

                                    @Override
                                    public void onAdFailedToShow(@NonNull AdErrorInfo adErrorInfo) {
                                        // A failed show takes the same path as a dismissal, so the
                                        // result screen still opens and the counter and stored
                                        // time still reset.
                                        onAdDismissed();
                                    }

                                    @Override
                                    public void onAdShown() {

                                    }
                                });

                            } else {
                                // When no ad is ready or the activity is not started, a new
                                // interstitial load begins and the result opens straight away. The
                                // counter is not reset, so the next success tries again.
                                AdsConfig.loadInterstitial(DorvoTo.this);
                                AdsConfig.isNetworkReady = false;
                                progressOverlay.setVisibility(View.GONE);
                                if (videoPlayer != null && videoPlayer.isPlaying()) {
                                    videoPlayer.pause();
                                }
                                if (audioPlayer != null && audioPlayer.isPlaying()) {
                                    audioPlayer.pause();
                                }

                                MediaScanNotifier mediaScanNotifier = new MediaScanNotifier(DorvoTo.this, new File(output));
                                Intent intent = new Intent(DorvoTo.this, VideoPlayerActivity.class);
                                intent.putExtra("sharepath", output);
                                startActivity(intent);
                                Log.e("mobile-ffmpeg", "Async command execution completed successfully.");
                            }
                        } else {
                            progressOverlay.setVisibility(View.GONE);
                            if (videoPlayer != null && videoPlayer.isPlaying()) {
                                videoPlayer.pause();
                            }
                            if (audioPlayer != null && audioPlayer.isPlaying()) {
                                audioPlayer.pause();
                            }

                            MediaScanNotifier mediaScanNotifier = new MediaScanNotifier(DorvoTo.this, new File(output));
                            Intent intent = new Intent(DorvoTo.this, VideoPlayerActivity.class);
                            intent.putExtra("sharepath", output);
                            startActivity(intent);
                            Log.e("mobile-ffmpeg", "Async command execution completed successfully.");
                        }

                    }
                } else if (returnCode == 255) {
                    // On a cancelled run, any partial output file is deleted so an incomplete mp4
                    // is not left in the output folder. No toast is shown.
                    progressOverlay.setVisibility(View.GONE);
                    if (new File(output).exists()) {
                        new File(output).delete();
                    }
                    Log.e("mobile-ffmpeg", "Async command execution cancelled by user.");
                } else {
                    // On any other failure, the partial file is removed and a toast reports the
                    // failure.
                    progressOverlay.setVisibility(View.GONE);
                    if (new File(output).exists()) {
                        new File(output).delete();
                    }

                    Toast.makeText(DorvoTo.this, "Failed", Toast.LENGTH_SHORT).show();
                    Log.e("mobile-ffmpeg", String.format("Async command execution failed with returnCode=%d.", returnCode));
                }
            }
        });

        //FFmpeg progress bar
        Config.statisticsCallback = new FFmpegStatisticsCallback() {
            @Override
            public void onStatistics(FFmpegStatistics statistics) {
                // With minDuration 60000 and statistics.time at 30000, currentProgress becomes 30000
                // / 60.0 * 100 = 50000, and dividing by 1000 gives the bar 50. In effect the bar
                // gets f * 100 / minDuration.
                currentProgress = (int) (statistics.time / (minDuration / 1000.0f) * 100);
                Log.e("aaaa", "apply:" + "1 " + (currentProgress / 1000));
                // The ring receives the raw value divided by 1000, which keeps it on a 0 to 100
                // scale for the part of the export done.
                progressBar.setProgress(currentProgress / 1000);

                Log.d("mobile-ffmpeg", String.format("frame: %d, time: %d",
                        statistics.frame, statistics.time));
            }

        };


    }

    //call this method to stop a video and a play a audio (handling the video and audio playing at the same time)
    public static void togglePlayback(DorvoTo mixer) {

        // Three cases: if the video is playing, pause both players and stop updates; if the player
        // exists but is paused, resume through MixerPlaybackRunnable; if there is no player, build
        // one from videoPath and start it with any audio.
        if (mixer.videoPlayer != null && mixer.videoPlayer.isPlaying()) {
            // Updates are removed so the bar and label freeze at the paused position.
            mixer.handler.removeCallbacks(mixer.progressRunnable);// stop the progress updates

            mixer.playPauseButton.setImageResource(R.drawable.play); // update the UI to show the play icon
            mixer.videoPlayer.pause();
            if (mixer.audioPlayer != null && mixer.audioPlayer.isPlaying()) {
                mixer.audioPlayer.pause();
            }
        } else if (mixer.videoPlayer != null) {
            // From the main thread this runs MixerPlaybackRunnable immediately. Progress updates
            // are then posted and the icon switches to pause.
            mixer.runOnUiThread(new MixerPlaybackRunnable(mixer));
            mixer.startProgressUpdates();
            mixer.playPauseButton.setImageResource(R.drawable.poush);
        } else {

            // This player is given no surface, so unlike the surface-callback player its frames
            // are not drawn into the TextureView.
            mixer.videoPlayer = new MediaPlayer(); // create a new MediaPlayer instance
            try {
                mixer.videoPlayer.setDataSource(mixer.videoPath); // set the video source to the path of the selected video file
                mixer.videoPlayer.prepare(); // prepare the media player for playback
                if (!mixer.videoPlayer.isPlaying()) {

                    mixer.videoPlayer.start(); // start playing the video
                }
                // start the added audio along with the video
                if (mixer.audioPath != null) {
                    // audioPath starts as "" and is never null, so this check always passes. Only
                    // an existing audioPlayer is started.
                    if (mixer.audioPlayer != null) {
                        mixer.audioPlayer.start();
                        Log.e("aaaa", "startPlaying:audiopath4 ");
                    }
                    Log.e("aaaa", "startPlaying:audiopath3 ");
                }
                mixer.startProgressUpdates();

            } catch (IOException e) {
                Log.e("aaaa", "prepare() failed: " + e.getMessage());

            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // releasePlayers can leave a freshly created audioPlayer behind when audio was playing, so
        // the audio player is released once more below to cover that case.
        handler.removeCallbacks(progressRunnable);
        releasePlayers();
        if (audioPlayer != null) {
            audioPlayer.release();
            audioPlayer = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Both players pause when the activity leaves the foreground, which covers the chooser and
        // the result screen too. The icon is reset only if the video was playing.
        if (videoPlayer != null && videoPlayer.isPlaying()) {
            videoPlayer.pause();
            playPauseButton.setImageResource(R.drawable.play);
        }
        if (audioPlayer != null && audioPlayer.isPlaying()) {
            audioPlayer.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        RelativeLayout adLay = findViewById(R.id.ads);
        // The ad container is cleared on every resume, so repeated resumes never stack banners.
        adLay.removeAllViews();


        // When no interstitial is loading, a new banner is built and loaded. Otherwise the
        // existing shared banner, if any, is moved into this layout.
        if (!AdsConfig.isLoadingInterstitial) {
            AdsConfig.bannerAd = new BannerAdHost(this);
            AdRequest.AdRequestBuilder requestFactory = AdRequestFactory.createAdBuilder(AdsConfig.bannerAd, AdsConfig.bannerAdUnit);
            AdRequest build = new AdRequest(requestFactory);
            Display display = getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);

            float widthPixels = outMetrics.widthPixels;
            float density = outMetrics.density;

            // Converts the screen width from pixels to dp for the adaptive size: 1080 px at
            // density 2.75 gives 392.
            int adWidth = (int) (widthPixels / density);

            AdSize adSize = AdSize.forWidth(DorvoTo.this, adWidth);

            AdsConfig.bannerAd.setAdSize(adSize);

            adLay.addView(AdsConfig.bannerAd);
            AdsConfig.bannerAd.loadAd(build);
            AdsConfig.bannerAd.setAdListener(new MixerBannerAdListener(DorvoTo.this));

        } else {
            if (AdsConfig.bannerAd != null) {

                // The banner is shared through AdsConfig and may still sit in another layout. A
                // view can have only one parent, so it is detached before addView.
                if (AdsConfig.bannerAd.getParent() != null) {
                    ((ViewGroup) AdsConfig.bannerAd.getParent()).removeView(AdsConfig.bannerAd);
                }
                adLay.addView(AdsConfig.bannerAd);
            }
        }
    }

    private String formatTime(long millis) {
        // Example: 3725000 ms gives 1 hour, 2 minutes and 5 seconds. The result is "1:2:05":
        // minutes are not padded, and the hours part is omitted when zero, so 65000 ms gives
        // "1:05".
        int hours = (int) (millis / (1000 * 60 * 60));
        int minutes = (int) ((millis % (1000 * 60 * 60)) / (1000 * 60));
        int seconds = (int) (((millis % (1000 * 60 * 60)) % (1000 * 60)) / 1000);
        String time = "";
        if (hours > 0) {
            time += hours + ":";
        }
        time += minutes + ":";
        // Only seconds get a leading zero, so the seconds field always has two digits.
        if (seconds < 10) {
            time += "0";
        }
        time += seconds;
        return time;
    }
}
