/*
 * Checks the audio editor's song list and its waveform markers. The booted storage holds a
 * 1-second flac that the editor reports it cannot read (row 0) and a 4-second mp3 (row 1). Picking
 * a row loads the song behind progressDialog without blocking the test, so each step after a pick
 * waits with Media.await.
 */
package com.dorvoto.videocutter.videotomp3.audiotovideo.dorvoto.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;

import com.dorvoto.videocutter.videotomp3.audiotovideo.R;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import phone.Phone;
import testing.Media;

@RunWith(RobolectricTestRunner.class)
public class All_Song_Edit_ActivityTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Test
    public void theMarkersStayOnTheWaveformAndUnreadOrCancelledFilesGiveNoSelection() throws Exception {
        Media.audio(new File(dir.getRoot(), "Music/a.flac"), 1);
        Media.audio(new File(dir.getRoot(), "Music/b.mp3"), 4);
        Phone.boot(dir.getRoot());
        All_Song_Edit_Activity editor = Robolectric.buildActivity(All_Song_Edit_Activity.class).setup().get();

        editor.songList.performItemClick(null, 0, 0);
        Media.await(() -> "This audio can not be read".equals(ShadowToast.getTextOfLatestToast()));
        editor.songList.performItemClick(null, 1, 1);
        // Cancelling the progress dialog during the load must abandon it. songPath then stays
        // null, and save refuses with a toast.
        shadowOf(editor.progressDialog).getOnCancelListener().onCancel(editor.progressDialog);
        Media.await(() -> !editor.progressDialog.isShowing());
        assertNull(editor.songPath);
        editor.findViewById(R.id.save).performClick();
        assertEquals("Please select audio", ShadowToast.getTextOfLatestToast());

        editor.songList.performItemClick(null, 1, 1);
        Media.await(() -> editor.songPath != null);
        // maxPos is the waveform's last pixel position. Converted back, it must give the 4-second
        // length within 0.1 s.
        int max = editor.maxPos;
        assertEquals(4.0, editor.waveformView.pixelsToSeconds(max), 0.1);
        // keys: the start moves the whole selection, the end its end; neither leaves the waveform
        editor.startMarker.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, null);
        editor.endMarker.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
        assertEquals(0, editor.startPos);
        assertEquals(max, editor.endPos);
        // One right press moves the start by one pixel. The end stays at max because it cannot go
        // past the waveform's end.
        editor.startMarker.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
        assertEquals(1, editor.startPos);
        assertEquals(max, editor.endPos);
        // Dragging the end far past the start stops it at the start instead of crossing over.
        // Dragging the start far right then carries both to maxPos.
        DorvoToTest.drag(editor.endMarker, -2 * max);
        assertEquals(editor.startPos, editor.endPos);
        DorvoToTest.drag(editor.startMarker, 2 * max);
        assertEquals(max, editor.startPos);
        assertEquals(max, editor.endPos);
        editor.endMarker.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, null);
        assertEquals(max - 1, editor.endPos);
        // Draining the looper runs anything the marker moves posted. The editor must still be open
        // afterwards.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(editor.isFinishing());
    }
}
