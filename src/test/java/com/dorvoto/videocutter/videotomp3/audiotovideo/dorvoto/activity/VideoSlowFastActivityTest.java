/*
 * Tests the speed screen: range preview, export at several speed steps, export offline, and a
 * source with no picture. The speed bar is set by one touch at the x that matches a step from -5
 * to 5. The output file's length is then read, whole or per stream, to show how the step scales
 * the selected range. It reuses the cutter test's open, drag and awaitNextScreen.
 */
package com.dorvoto.videocutter.videotomp3.audiotovideo.dorvoto.activity;

import static com.dorvoto.videocutter.videotomp3.audiotovideo.dorvoto.activity.VideoCutterActivityTest.awaitNextScreen;
import static com.dorvoto.videocutter.videotomp3.audiotovideo.dorvoto.activity.VideoCutterActivityTest.drag;
import static com.dorvoto.videocutter.videotomp3.audiotovideo.dorvoto.activity.VideoCutterActivityTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.dorvoto.videocutter.videotomp3.audiotovideo.R;
import com.dorvoto.videocutter.videotomp3.audiotovideo.dorvoto.VideoPlayerActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.time.Duration;

import app.media.StorageFolders;
import phone.Phone;
import testing.Media;

@RunWith(RobolectricTestRunner.class)
public class VideoSlowFastActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Sets the speed bar (-5..5 between 10 dp thumb margins) to step by touch, saves, returns the motion file. */
    static File save(VideoSlowFastActivity motion, int step) {
        View speed = motion.findViewById(R.id.spidupseek);
        float margin = 10 * speed.getResources().getDisplayMetrics().density;
        // Step plus 5 gives 0..10 over the inner width. For example, step -2 lands 3/10 of the way
        // past the 10 dp margin. The 10f keeps the division in floating point.
        float x = margin + (speed.getWidth() - 2 * margin) * (step + 5) / 10f;
        // Only a press is sent, with no move or release.
        speed.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 10, 0));
        motion.findViewById(R.id.done).performClick();
        Intent next = awaitNextScreen();
        assertEquals(VideoPlayerActivity.class.getName(), next.getComponent().getClassName());
        return new File(next.getStringExtra("sharepath"));
    }

    @Test
    public void slowAndFastStepsChangeTheLength() throws Exception {
        VideoSlowFastActivity motion = open(tmp, VideoSlowFastActivity.class, 4);
        Media.await(() -> motion.rangeSeekBar != null);
        // Selects 1–3 s, a 2 s range.
        drag(motion.rangeSeekBar, 4000, 0, 1000);
        drag(motion.rangeSeekBar, 4000, 4000, 3000);
        motion.playButton.performClick();
        assertTrue(motion.videoView.isPlaying());
        // 2500 ms goes past the 2000 ms range, so the preview has stopped and rewound to 1000.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertFalse(motion.videoView.isPlaying());
        assertEquals(1000, motion.videoView.getCurrentPosition());

        // The two seconds played half as fast, then twice as fast.
        File slow = save(motion, -2);
        assertEquals(StorageFolders.videoMotionDir, slow.getParentFile());
        assertEquals(4.0, Media.duration(slow), 0.2);
        assertEquals("video,audio", Media.streams(slow));
        assertEquals(1.0, Media.duration(save(motion, 2)), 0.2);
    }

    /** Both streams of the motion file, picture then sound, last the given seconds. */
    static void assertLasts(double seconds, File motion) throws Exception {
        // ffprobe prints one csv line per stream with its type and duration and no section names,
        // e.g. "video,2.000000".
        Process probe = new ProcessBuilder("/usr/bin/ffprobe", "-v", "error", "-show_entries",
                "stream=codec_type,duration", "-of", "csv=p=0", motion.getPath()).start();
        String streams = new String(probe.getInputStream().readAllBytes()).trim();
        // The pattern requires exactly two streams, video first. The raw output is the failure
        // message.
        assertTrue(streams, streams.matches("video,[0-9.]+\\s+audio,[0-9.]+"));
        for (String stream : streams.split("\\s+")) {
            // Each stream's own duration must be within 0.1 s of the expected length.
            assertEquals(stream, seconds, Double.parseDouble(stream.split(",")[1]), 0.1);
        }
    }

    @Test
    public void soundKeepsToThePictureAtEveryStepAndShortSelectionsAreKept() throws Exception {
        VideoSlowFastActivity motion = open(tmp, VideoSlowFastActivity.class, 6);
        Media.await(() -> motion.rangeSeekBar != null);
        // the whole 6 s five times as fast
        assertLasts(1.2, save(motion, 5));
        drag(motion.rangeSeekBar, 6000, 0, 1000);
        drag(motion.rangeSeekBar, 6000, 6000, 3000);
        // 2 s three times as fast, half as fast at -1, and at 0 as the picture's default of 2
        assertLasts(0.67, save(motion, 3));
        assertLasts(4.0, save(motion, -1));
        assertLasts(4.0, save(motion, 0));
    }

    @Test
    public void anExportDoneOfflineStillOpensThePlayer() throws Exception {
        VideoSlowFastActivity motion = open(tmp, VideoSlowFastActivity.class, 4);
        Media.await(() -> motion.rangeSeekBar != null);
        // Offline is set after loading and before the export.
        shadowOf((ConnectivityManager) motion.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // 4 s untouched range at step 2 gives 2 s.
        assertLasts(2.0, save(motion, 2));
        assertFalse(motion.progressLayout.getVisibility() == View.VISIBLE);
    }

    @Test
    public void aFileWithoutVideoSizeKeepsTheScreenWithoutPlayer() throws Exception {
        File media = tmp.newFolder();
        // An audio-only mp3 is passed as the video path.
        Media.audio(new File(media, "Music/tone.mp3"), 3);
        Phone.boot(media);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoSlowFastActivity.class)
                .putExtra("videopath", Phone.storage + "/Music/tone.mp3");
        ActivityController<VideoSlowFastActivity> screen = Robolectric.buildActivity(VideoSlowFastActivity.class, intent).setup();
        // The extra pause and resume run the lifecycle again on a screen without a player.
        screen.pause().resume();
        VideoSlowFastActivity motion = screen.get();
        // Neither the video view nor the play button is created, and the screen is not finishing.
        assertNull(motion.videoView);
        assertNull(motion.playButton);
        assertFalse(motion.isFinishing());
    }
}
