package com.dorvoto.videocutter.videotomp3.audiotovideo.dorvoto.activity;

import static com.dorvoto.videocutter.videotomp3.audiotovideo.dorvoto.activity.VideoCutterActivityTest.awaitNextScreen;
import static com.dorvoto.videocutter.videotomp3.audiotovideo.dorvoto.activity.VideoCutterActivityTest.drag;
import static com.dorvoto.videocutter.videotomp3.audiotovideo.dorvoto.activity.VideoCutterActivityTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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
        float x = margin + (speed.getWidth() - 2 * margin) * (step + 5) / 10f;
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
        drag(motion.rangeSeekBar, 4000, 0, 1000);
        drag(motion.rangeSeekBar, 4000, 4000, 3000);
        motion.playButton.performClick();
        assertTrue(motion.videoView.isPlaying());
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

    @Test
    public void aFileWithoutVideoSizeKeepsTheScreenWithoutPlayer() throws Exception {
        File media = tmp.newFolder();
        Media.audio(new File(media, "Music/tone.mp3"), 3);
        Phone.boot(media);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoSlowFastActivity.class)
                .putExtra("videopath", Phone.storage + "/Music/tone.mp3");
        ActivityController<VideoSlowFastActivity> screen = Robolectric.buildActivity(VideoSlowFastActivity.class, intent).setup();
        screen.pause().resume();
        VideoSlowFastActivity motion = screen.get();
        assertNull(motion.videoView);
        assertNull(motion.playButton);
        assertFalse(motion.isFinishing());
    }
}
