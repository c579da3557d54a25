/*
 * Tests the video-to-mp3 screen. A success run selects a range, converts it and opens the audio
 * player with a one-stream mp3. A failure run deletes the source first and expects no output file,
 * a "Failed" toast and no next screen.
 */
package com.dorvoto.videocutter.videotomp3.audiotovideo.dorvoto.activity;

import static com.dorvoto.videocutter.videotomp3.audiotovideo.dorvoto.activity.VideoCutterActivityTest.awaitNextScreen;
import static com.dorvoto.videocutter.videotomp3.audiotovideo.dorvoto.activity.VideoCutterActivityTest.drag;
import static com.dorvoto.videocutter.videotomp3.audiotovideo.dorvoto.activity.VideoCutterActivityTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.dorvoto.videocutter.videotomp3.audiotovideo.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import app.media.StorageFolders;
import phone.Phone;
import testing.Media;

@RunWith(RobolectricTestRunner.class)
public class VideoTomp3ActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void convertsTheSelectedRangeToAnMp3AndOpensTheAudioPlayer() throws Exception {
        VideoTomp3Activity screen = open(tmp, VideoTomp3Activity.class, 6);
        Media.await(() -> screen.rangeSeekBar != null);
        // Selects 1–3 s, the 2 s the mp3 is checked for.
        drag(screen.rangeSeekBar, 6000, 0, 1000);
        drag(screen.rangeSeekBar, 6000, 6000, 3000);
        screen.findViewById(R.id.done).performClick();

        Intent next = awaitNextScreen();
        assertEquals(AudioPlayer.class.getName(), next.getComponent().getClassName());
        // The audio player takes its path under "audiopath", not "sharepath".
        File mp3 = new File(next.getStringExtra("audiopath"));
        assertEquals(StorageFolders.videoToMp3Dir, mp3.getParentFile());
        assertEquals("audio", Media.streams(mp3));
        assertEquals(2.0, Media.duration(mp3), 0.1);
    }

    @Test
    public void aFailedConversionLeavesNoFile() throws Exception {
        VideoTomp3Activity screen = open(tmp, VideoTomp3Activity.class, 4);
        Media.await(() -> screen.rangeSeekBar != null);
        // The video goes away before the conversion: FFmpeg fails.
        new File(screen.videoPath).delete();
        screen.findViewById(R.id.done).performClick();
        // No screen starts on failure, so the progress view being hidden marks the end.
        Media.await(() -> screen.progressView.getVisibility() == View.GONE);
        // A partly written output must not be left behind.
        assertFalse(new File(screen.outputPath).exists());
        assertEquals("Failed", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }
}
