/*
 * Tests the video cutter on real mp4 files made by Media: loading a clip, dragging the range bar's
 * thumbs with synthetic touches, previewing, cutting, cancelling and cutting offline. The static
 * helpers open, drag and awaitNextScreen are also used by the other screen tests. Results are
 * checked by reading the activity's fields and by probing the output file with ffprobe.
 */
package com.dorvoto.videocutter.videotomp3.audiotovideo.dorvoto.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import app.media.StorageFolders;
import phone.Phone;
import testing.Media;

@RunWith(RobolectricTestRunner.class)
public class VideoCutterActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Boots the phone with a video of that length and opens the screen as the video picker does. */
    static <T extends Activity> T open(TemporaryFolder tmp, Class<T> screen, int seconds) throws Exception {
        // The clip is written under a new temp folder's DCIM before Phone.boot. The extra's path
        // is then built from Phone.storage after booting.
        File media = tmp.newFolder();
        Media.video(new File(media, "DCIM/clip.mp4"), seconds);
        Phone.boot(media);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("videopath", Phone.storage + "/DCIM/clip.mp4");
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Drags the range bar's thumb at fromMs to toMs (the bar spans 0..durationMs between 12 dp thumbs). */
    static void drag(View bar, int durationMs, int fromMs, int toMs) {
        // Thumb size in pixels from 12 dp. With density 1.0 on a 300 px bar the track is 276 px,
        // so 1500 ms of 6000 lands at 12 + 276 × 0.25 = 81 px.
        float thumb = 12 * bar.getResources().getDisplayMetrics().density;
        float from = thumb + (bar.getWidth() - 2 * thumb) * fromMs / durationMs;
        float to = thumb + (bar.getWidth() - 2 * thumb) * toMs / durationMs;
        // One gesture: press at the start position, move and release at the target. y is fixed at
        // 10 px and the event times are zero.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, from, 10, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, to, 10, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, to, 10, 0));
    }

    static Intent awaitNextScreen() {
        // Polls the application's shadow with peek so the wait does not take the intent, then
        // takes it with get.
        Media.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void cutsTheSelectedRangeIntoVideoCutterAndOpensThePlayer() throws Exception {
        VideoCutterActivity cutter = open(tmp, VideoCutterActivity.class, 6);
        // Both fields are filled in later than setup, so the test waits for them before touching
        // the bar.
        Media.await(() -> cutter.rangeSeekBar != null && cutter.recyclerView != null);
        // Six thumbnail items for the six-second clip.
        assertEquals(6, cutter.recyclerView.getAdapter().getItemCount());
        // The left thumb goes from 0 to 1500 ms and the right from 6000 to 4500 ms. That selects
        // 1.5–4.5 s, the 3 s the output is checked for.
        drag(cutter.rangeSeekBar, 6000, 0, 1500);
        drag(cutter.rangeSeekBar, 6000, 6000, 4500);

        cutter.findViewById(R.id.videoplaybtn).performClick();
        assertEquals(true, cutter.videoView.isPlaying());
        // The preview stops at the range end and rewinds to its start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        assertEquals(false, cutter.videoView.isPlaying());
        assertEquals(1500, cutter.videoView.getCurrentPosition());

        cutter.findViewById(R.id.done).performClick();
        Intent next = awaitNextScreen();
        assertEquals(VideoPlayerActivity.class.getName(), next.getComponent().getClassName());
        File cut = new File(next.getStringExtra("sharepath"));
        // The cut goes to videoCutterDir, lasts 3 s within 0.1 s and keeps both streams.
        assertEquals(StorageFolders.videoCutterDir, cut.getParentFile());
        assertEquals(3.0, Media.duration(cut), 0.1);
        assertEquals("video,audio", Media.streams(cut));
    }

    @Test
    public void cancelRemovesThePartFileAndTheThumbsStayOneSecondApart() throws Exception {
        // A 20 s clip makes the conversion long enough to cancel while the output file is still
        // being written.
        VideoCutterActivity cutter = open(tmp, VideoCutterActivity.class, 20);
        Media.await(() -> cutter.rangeSeekBar != null);
        cutter.findViewById(R.id.done).performClick();
        // outputPath is read after done is clicked, so it names this run's file.
        File part = new File(cutter.outputPath);
        Media.await(part::exists);
        cutter.findViewById(R.id.cancle).performClick();
        assertEquals(View.GONE, cutter.progressView.getVisibility());
        // The partial file is removed after the progress view is hidden, and no next screen is
        // started.
        Media.await(() -> !part.exists());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        // The left thumb pushed against the right one gives way, and so does the right one.
        drag(cutter.rangeSeekBar, 20000, 0, 19800);
        assertEquals(19000, cutter.rangeStartMs);
        assertEquals(20000, cutter.rangeEndMs);
        // The left thumb goes back to 2 s, then the right thumb is dragged down to 2.2 s and stops
        // at 3 s.
        drag(cutter.rangeSeekBar, 20000, 19000, 2000);
        drag(cutter.rangeSeekBar, 20000, 20000, 2200);
        assertEquals(2000, cutter.rangeStartMs);
        assertEquals(3000, cutter.rangeEndMs);
        // The mid_pointer text is checked once the range is 2000..3000 ms.
        assertEquals("00:01", ((android.widget.TextView) cutter.findViewById(R.id.mid_pointer)).getText().toString());
    }

    @Test
    public void offlineTheCutStillOpensThePlayer() throws Exception {
        VideoCutterActivity cutter = open(tmp, VideoCutterActivity.class, 3);
        Media.await(() -> cutter.rangeSeekBar != null);
        // The network is dropped only after the screen is ready, so loading is unaffected.
        shadowOf((ConnectivityManager) cutter.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        cutter.findViewById(R.id.done).performClick();
        Intent next = awaitNextScreen();
        assertEquals(VideoPlayerActivity.class.getName(), next.getComponent().getClassName());
        // Offline, the player still opens with the activity's outputPath, the progress view is
        // hidden and the toast is shown.
        assertEquals(cutter.outputPath, next.getStringExtra("sharepath"));
        assertEquals(View.GONE, cutter.progressView.getVisibility());
        assertEquals("Please Connect The Internet", ShadowToast.getTextOfLatestToast());
    }
}
