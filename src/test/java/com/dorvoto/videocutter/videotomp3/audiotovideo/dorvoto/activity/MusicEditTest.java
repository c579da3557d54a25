/*
 * Exercises the audio cutter from the music list through to the saved trim. Before each test,
 * boot() writes a six-second tone under a temporary root and mounts it as Phone.storage. open()
 * builds Music_Edit for a path and waits until loading clears, and idle() advances the main
 * looper's clock so playback and timers move. drag() feeds a marker view a down, move and up
 * sequence. The tests cover the list-to-player path, marker limits, marking at the playback
 * position, read errors, cancelled loads, callback removal on destroy, and saving offline.
 */
package com.dorvoto.videocutter.videotomp3.audiotovideo.dorvoto.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.dorvoto.videocutter.videotomp3.audiotovideo.R;

import java.io.File;
import java.time.Duration;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import app.media.AdsConfig;
import app.media.Settings;
import phone.Phone;
import testing.Media;

@RunWith(RobolectricTestRunner.class)
public class MusicEditTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Before
    public void boot() throws Exception {
        Media.audio(new File(dir.getRoot(), "Music/tone.mp3"), 6);
        Phone.boot(dir.getRoot());
        AdsConfig.adClickCount = 3;
    }

    public static Music_Edit open(String path) {
        // The cutter receives the audio path in the mp extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Music_Edit.class).putExtra("mp", path);
        Music_Edit edit = Robolectric.buildActivity(Music_Edit.class, intent).setup().get();
        // Loading continues after setup, so waveform and marker fields are read only once the flag
        // clears.
        Media.await(() -> !edit.loading);
        return edit;
    }

    public static void idle(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void theListOpensTheCutterWhichSavesTheSelectionFromTheMarkedStart() {
        MusicListActivity list = Robolectric.buildActivity(MusicListActivity.class).setup().get();
        Media.await(() -> list.musicAdapter != null);
        // The search matches file names regardless of case: mp4 finds nothing in tone.mp3, while
        // TONE finds it.
        list.searchEdit.setText("mp4");
        assertEquals(0, list.musicAdapter.getItemCount());
        list.searchEdit.setText("TONE");
        assertEquals(1, list.musicAdapter.getItemCount());
        // Idling 100 ms lets the filtered row be laid out before getChildAt(0).
        idle(100);
        list.musicList.getChildAt(0).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(Phone.storage + "/Music/tone.mp3", next.getStringExtra("mp"));

        Music_Edit edit = Robolectric.buildActivity(Music_Edit.class, next).setup().get();
        Media.await(() -> !edit.loading && edit.mediaPlayer != null);
        // The end marker starts at the tone's full 6 s, allowing three density pixels of
        // difference.
        assertEquals(edit.waveformView.secondsToPixels(6), edit.endPosition, edit.density * 3);
        edit.findViewById(R.id.play).performClick();
        // Two seconds of playback puts the start mark at 2.0 s.
        idle(2000);
        edit.findViewById(R.id.mark_start).performClick();
        assertEquals(2.0, edit.waveformView.pixelsToSeconds(edit.startPosition), 0.05);
        // rewind and forward jump 5 s within where playback started and must stop
        edit.findViewById(R.id.rew).performClick();
        idle(0);
        // From about 2 s, a 5 s rewind stops at 0 instead of going negative.
        assertEquals(0, edit.mediaPlayer.getCurrentPosition());
        edit.findViewById(R.id.ffwd).performClick();
        idle(0);
        // Forwarding 5 s from 0 lands at 5000 ms, inside the 6 s tone.
        assertEquals(5000, edit.mediaPlayer.getCurrentPosition());

        edit.findViewById(R.id.save).performClick();
        // Save stops playback at once, before the trim completes.
        assertFalse(edit.isPlaying);
        Media.await(() -> shadowOf(edit).peekNextStartedActivity() != null);
        Intent player = shadowOf(edit).getNextStartedActivity();
        assertEquals(AudioPlayer.class.getName(), player.getComponent().getClassName());
        File cut = new File(player.getStringExtra("audiopath"));
        // The output path is also recorded in Settings.firstValue.
        assertEquals(Settings.firstValue, cut.getPath());
        assertEquals(new File(Phone.storage, "Download/Audio Cutter"), cut.getParentFile());
        // Cutting from the 2 s mark to the 6 s end leaves about 4 s.
        assertEquals(4.0, Media.duration(cut), 0.1);
        // Saving finishes both the cutter and the list that opened it.
        assertTrue(edit.isFinishing() && list.isFinishing());
    }

    @Test
    public void theMarkersStayOnTheWaveform() {
        Music_Edit edit = open(Phone.storage + "/Music/tone.mp3");
        // Moves of 5000 px overshoot both ends. The end clamps to maxPosition and the start to 0.
        // The end dragged left stops at 0, and then moving the start to 50 carries the end to 50,
        // so the end never lies before the start.
        drag(edit.endMarker, 0, 5000);
        assertEquals(edit.maxPosition, edit.endPosition);
        drag(edit.startMarker, 0, -5000);
        assertEquals(0, edit.startPosition);
        drag(edit.endMarker, 0, -5000);
        assertEquals(0, edit.endPosition);
        drag(edit.startMarker, 0, 50);
        assertEquals(50, edit.startPosition);
        assertEquals(50, edit.endPosition);
    }

    public static void drag(android.view.View marker, float from, float to) {
        // Codes 0, 2 and 1 are MotionEvent's ACTION_DOWN, ACTION_MOVE and ACTION_UP. The down
        // lands at from and the move and up at to.
        for (int action : new int[]{0, 2, 1}) {
            // The arguments are down time, event time, action, x, y and meta state, so only x
            // varies.
            android.view.MotionEvent event = android.view.MotionEvent.obtain(0, 0, action, action == 0 ? from : to, 0, 0);
            marker.onTouchEvent(event);
        }
    }

    @Test
    public void anUnreadableFileEndsInTheErrorAndACancelledLoadLeaves() throws Exception {
        // A .flac file written under the booted storage is reported as unreadable by the cutter.
        File flac = Media.audio(new File(Phone.storage, "Music/tone.flac"), 1);
        Music_Edit edit = open(flac.getPath());
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Error reading the audio file", shadowOf(alert).getMessage().toString());
        // Confirming the error dialog finishes the cutter.
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertTrue(edit.isFinishing());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Music_Edit.class)
                .putExtra("mp", Phone.storage + "/Music/tone.mp3");
        // Only create() runs, so the load is still in progress with its progress dialog when the
        // cancel listener is invoked.
        Music_Edit cancelled = Robolectric.buildActivity(Music_Edit.class, intent).create().get();
        shadowOf(cancelled.progressDialog).getOnCancelListener().onCancel(cancelled.progressDialog);
        // A cancelled load still clears loading and then finishes the activity.
        Media.await(() -> !cancelled.loading);
        assertTrue(cancelled.isFinishing());
    }

    @Test
    public void markEndSetsTheEndWhereThePlaybackIs() {
        Music_Edit edit = open(Phone.storage + "/Music/tone.mp3");
        Media.await(() -> edit.mediaPlayer != null);
        edit.findViewById(R.id.play).performClick();
        idle(1000);
        edit.findViewById(R.id.mark_start).performClick();
        idle(2000);
        // The start is marked at 1 s of playback and the end 2 s later, at 3 s.
        edit.findViewById(R.id.mark_end).performClick();
        assertEquals(1.0, edit.waveformView.pixelsToSeconds(edit.startPosition), 0.05);
        assertEquals(3.0, edit.waveformView.pixelsToSeconds(edit.endPosition), 0.05);
    }

    @Test
    public void closingTheCutterStopsItsTimeUpdates() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Music_Edit.class).putExtra("mp", Phone.storage + "/Music/tone.mp3");
        ActivityController<Music_Edit> screen = Robolectric.buildActivity(Music_Edit.class, intent).setup();
        Media.await(() -> !screen.get().loading);
        // After pause, stop and destroy the handler holds no progressUpdater, so no time update
        // runs on a destroyed screen.
        screen.pause().stop().destroy();
        assertFalse(screen.get().handler.hasCallbacks(screen.get().progressUpdater));
    }

    @Test
    public void offlineTheTrimStillOpensThePlayer() {
        Music_Edit edit = open(Phone.storage + "/Music/tone.mp3");
        // Only the network is cut. The trim still opens the player with the saved path, hides the
        // progress view, finishes the cutter and toasts about the missing connection.
        shadowOf((ConnectivityManager) edit.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        edit.findViewById(R.id.save).performClick();
        Media.await(() -> shadowOf(edit).peekNextStartedActivity() != null);
        Intent player = shadowOf(edit).getNextStartedActivity();
        assertEquals(AudioPlayer.class.getName(), player.getComponent().getClassName());
        assertEquals(Settings.firstValue, player.getStringExtra("audiopath"));
        assertEquals(View.GONE, edit.progressView.getVisibility());
        assertTrue(edit.isFinishing());
        assertEquals("Please Connect The Internet", ShadowToast.getTextOfLatestToast());
    }
}
