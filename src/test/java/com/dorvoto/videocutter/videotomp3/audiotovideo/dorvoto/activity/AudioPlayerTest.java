/*
 * Tests AudioPlayer on booted storage. The "audiopath" extra names the file, and playButton
 * toggles the MediaPlayer. A handler posts progressRunnable to move seekBar and durationView. The
 * share buttons behave as in the video player. Without the extra, the screen shows a toast and
 * finishes. After teardown, the handler must hold no pending progress callback and the player must
 * be released.
 */
package com.dorvoto.videocutter.videotomp3.audiotovideo.dorvoto.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.dorvoto.videocutter.videotomp3.audiotovideo.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import phone.Phone;
import testing.Media;

@RunWith(RobolectricTestRunner.class)
public class AudioPlayerTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void playsPausesSeeksAndShowsTheTimeThenShares() throws Exception {
        File media = tmp.newFolder();
        Media.audio(new File(media, "Download/VIDEO TO MP3/tone.mp3"), 5);
        Phone.boot(media);
        String path = Phone.storage + "/Download/VIDEO TO MP3/tone.mp3";
        AudioPlayer player = Robolectric.buildActivity(AudioPlayer.class,
                new Intent(RuntimeEnvironment.getApplication(), AudioPlayer.class).putExtra("audiopath", path)).setup().get();
        // The seek bar's max is the length in milliseconds: 5000 for the 5-second file, within 100
        // ms.
        assertEquals(5000, player.seekBar.getMax(), 100);

        player.playButton.performClick();
        assertTrue(player.mediaPlayer.isPlaying());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2050));
        // After 2050 ms the label shows whole elapsed seconds, "0:02". The extra 50 ms keeps the
        // check off the second boundary.
        assertEquals("0:02", player.durationView.getText().toString());
        // A user seek to 4000 ms followed by 150 ms of play should leave both the player and the
        // bar near 4150 ms. This shows the progress updates keep running after a seek.
        shadowOf(player.seekBar).getOnSeekBarChangeListener().onProgressChanged(player.seekBar, 4000, true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        assertEquals(4150, player.mediaPlayer.getCurrentPosition(), 60);
        assertEquals(4150, player.seekBar.getProgress(), 60);
        player.playButton.performClick();
        assertFalse(player.mediaPlayer.isPlaying());

        // No WhatsApp on the phone; the other share goes through the scanner to a chooser.
        player.findViewById(R.id.whatsappshare).performClick();
        assertEquals("Install Whatsapp!", ShadowToast.getTextOfLatestToast());
        player.findViewById(R.id.othersshare).performClick();
        // The chooser wraps the share intent. That intent's stream must be a media store content
        // uri, not the raw path.
        Intent chooser = VideoCutterActivityTest.awaitNextScreen();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("audio/*", share.getType());
        assertTrue(uri.toString().startsWith("content://media/"));
    }

    @Test
    public void withoutAPathTheScreenSaysSoAndCloses() throws Exception {
        // Only a booted phone is needed, because the intent carries no "audiopath" extra.
        Phone.boot(null);
        AudioPlayer player = Robolectric.buildActivity(AudioPlayer.class,
                new Intent(RuntimeEnvironment.getApplication(), AudioPlayer.class)).setup().get();
        assertEquals("File is not supportted", ShadowToast.getTextOfLatestToast());
        assertTrue(player.isFinishing());
    }

    @Test
    public void closingStopsTheProgressAndReleasesThePlayer() throws Exception {
        File media = tmp.newFolder();
        Media.audio(new File(media, "Download/VIDEO TO MP3/tone.mp3"), 3);
        Phone.boot(media);
        ActivityController<AudioPlayer> screen = Robolectric.buildActivity(AudioPlayer.class,
                new Intent(RuntimeEnvironment.getApplication(), AudioPlayer.class).putExtra("audiopath", Phone.storage + "/Download/VIDEO TO MP3/tone.mp3")).setup();
        AudioPlayer player = screen.get();
        player.playButton.performClick();
        // Half a second lets playback and its progress updates run before teardown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        screen.pause().stop().destroy();
        // No pending progressRunnable shows that teardown removed it. The shadow's END state is
        // what MediaPlayer.release leaves.
        assertFalse(player.handler.hasCallbacks(player.progressRunnable));
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player.mediaPlayer).getState());
    }
}
