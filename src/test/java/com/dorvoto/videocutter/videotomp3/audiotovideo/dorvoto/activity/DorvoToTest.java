/*
 * Covers DorvoTo, which plays a video together with an added song and saves the two mixed. Before
 * each test, boot writes a 6-second video and a 6-second song to fresh storage and sets
 * AdsConfig.adClickCount to 3. The song comes back from the picker as a result with code 333 and
 * an "audiopath" extra, and addSong fakes that result directly. save taps a quality row, waits for
 * the job to hide progressOverlay, then requires VideoPlayerActivity to open with the output as
 * "sharepath". videoBitRate runs ffprobe on the host, so /usr/bin/ffprobe must exist.
 */
package com.dorvoto.videocutter.videotomp3.audiotovideo.dorvoto.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.dorvoto.videocutter.videotomp3.audiotovideo.R;
import com.dorvoto.videocutter.videotomp3.audiotovideo.dorvoto.VideoPlayerActivity;

import java.io.File;
import java.util.List;

import org.junit.Before;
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

import app.media.AdsConfig;
import app.media.StorageFolders;
import phone.Phone;
import testing.Media;

@RunWith(RobolectricTestRunner.class)
public class DorvoToTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();
    /**
     * These are built when the test instance is created, before boot runs. They therefore rely on
     * Phone.storage already holding its final path at that point.
     */
    public final String video = Phone.storage + "/Movies/clip.mp4";
    public final String song = Phone.storage + "/Music/song.mp3";

    @Before
    public void boot() throws Exception {
        Media.video(new File(dir.getRoot(), "Movies/clip.mp4"), 6);
        Media.audio(new File(dir.getRoot(), "Music/song.mp3"), 6);
        Phone.boot(dir.getRoot());
        AdsConfig.adClickCount = 3;
    }

    public DorvoTo mixer() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DorvoTo.class).putExtra("videopath", video);
        return Robolectric.buildActivity(DorvoTo.class, intent).setup().get();
    }

    /** Saves in the quality of the sheet's row; the output, or null when no player opened. */
    public static File save(DorvoTo mixer, int quality) {
        // Saving opens qualityDialog, and the row id chosen selects high, medium or low quality.
        mixer.saveButton.performClick();
        mixer.qualityDialog.findViewById(quality).performClick();
        // The job runs off the main thread. progressOverlay going GONE marks its end, whether it
        // succeeded or not.
        Media.await(() -> mixer.progressOverlay.getVisibility() == View.GONE);
        Intent player = shadowOf(mixer).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), player.getComponent().getClassName());
        return new File(player.getStringExtra("sharepath"));
    }

    public static void drag(View marker, float by) {
        // DOWN is at x 0, and MOVE and UP are at x `by`. The marker therefore moves by `by` pixels
        // from where the touch began, and a negative value drags left.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            marker.onTouchEvent(MotionEvent.obtain(0, 0, action, action == MotionEvent.ACTION_DOWN ? 0 : by, 0, 0));
        }
    }

    @Test
    public void theAddedAudioSelectionIsMixedUnderTheVideo() {
        DorvoTo mixer = mixer();
        mixer.saveButton.performClick();
        assertEquals("please add audio", ShadowToast.getTextOfLatestToast());

        mixer.addAudioButton.performClick();
        Intent pick = shadowOf(mixer).getNextStartedActivity();
        // The pick intent is replayed into a real editor, so the round trip uses the result the
        // editor itself produces.
        All_Song_Edit_Activity editor = Robolectric.buildActivity(All_Song_Edit_Activity.class, pick).setup().get();
        assertEquals(song, editor.songPaths.get(0));
        editor.songList.performItemClick(null, 0, 0);
        Media.await(() -> editor.songPath != null);
        // the selection: 1 s to 4 s
        drag(editor.startMarker, editor.waveformView.secondsToPixels(1));
        drag(editor.endMarker, editor.waveformView.secondsToPixels(4) - editor.endPos);
        assertEquals(4, editor.waveformView.pixelsToSeconds(editor.endPos), 0.05);
        editor.findViewById(R.id.save).performClick();
        Media.await(editor::isFinishing);
        // The editor finishes with code 333, the same code fed back to the mixer below. The 1 s to
        // 4 s selection comes back as a 3-second file.
        assertEquals(333, shadowOf(editor).getResultCode());
        Intent result = shadowOf(editor).getResultIntent();
        assertEquals(3.0, Media.duration(new File(result.getStringExtra("audiopath"))), 0.1);

        shadowOf(mixer).receiveResult(pick, 333, result);
        mixer.playPauseButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(mixer.videoPlayer.isPlaying() && mixer.audioPlayer.isPlaying());
        // Progress 5 gives 0.25 and 8 gives 0.4, so each step is 0.05 of full volume.
        mixer.realVolumeSeekBar.setProgress(5);
        mixer.customVolumeSeekBar.setProgress(8);
        assertEquals(0.25f, shadowOf(mixer.videoPlayer).getLeftVolume(), 0.001);
        assertEquals(0.4f, shadowOf(mixer.audioPlayer).getLeftVolume(), 0.001);

        // High quality copies the video stream, so the bit rate must match the source within 10
        // percent. The output lasts 3 s, the length of the added audio, not the 6-second video.
        File mixed = save(mixer, R.id.highq);
        assertEquals(StorageFolders.mixedDir, mixed.getParentFile());
        assertEquals("video,audio", Media.streams(mixed));
        assertEquals(3.0, Media.duration(mixed), 0.15);
        assertEquals(videoBitRate(new File(video)), videoBitRate(mixed), videoBitRate(mixed) * 0.1);
    }

    @Test
    public void mediumAndLowReencodeAtTheirRatesAndACancelLeavesNothing() throws InterruptedException {
        DorvoTo mixer = mixer();
        mixer.addAudioButton.performClick();
        shadowOf(mixer).receiveResult(shadowOf(mixer).getNextStartedActivity(), 333, new Intent().putExtra("audiopath", song));
        double medium = videoBitRate(save(mixer, R.id.mediumq));
        double low = videoBitRate(save(mixer, R.id.lowq));
        // high copies the video stream; medium asks for width * height bits a second, low half that
        assertTrue(medium < videoBitRate(new File(video)) * 0.9 && low < medium * 0.9);

        // Snapshot of the names already in mixedDir. The wait below ends when a new name appears,
        // meaning the new job has started writing.
        List<String> saved = List.of(StorageFolders.mixedDir.list());
        Thread.sleep(1000); // outputs are named by the second: this one gets a name of its own
        mixer.saveButton.performClick();
        mixer.qualityDialog.findViewById(R.id.mediumq).performClick();
        Media.await(() -> !saved.containsAll(List.of(StorageFolders.mixedDir.list())));
        mixer.findViewById(R.id.cancle).performClick();
        // the job's thread posts its return code before it ends
        Media.await(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getName().startsWith("ffmpeg-")));
        // Idling after the job's thread is gone delivers its posted return code. Any player start
        // it would cause has then happened before the null check.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(mixer).getNextStartedActivity());
        // no new file: the cancelled job's output is deleted
        assertTrue(saved.containsAll(List.of(StorageFolders.mixedDir.list())));
        assertFalse(mixer.progressOverlay.getVisibility() == View.VISIBLE);
    }

    /** Picks the song in the picker the mixer opens and returns the audio player made for it. */
    public MediaPlayer addSong(DorvoTo mixer) {
        mixer.addAudioButton.performClick();
        shadowOf(mixer).receiveResult(shadowOf(mixer).getNextStartedActivity(), 333, new Intent().putExtra("audiopath", song));
        return mixer.audioPlayer;
    }

    @Test
    public void aSeekWhilePausedKeepsTheSongPausedAndEverySongPlayerIsReleased() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DorvoTo.class).putExtra("videopath", video);
        ActivityController<DorvoTo> screen = Robolectric.buildActivity(DorvoTo.class, intent).setup();
        DorvoTo mixer = screen.get();
        MediaPlayer first = addSong(mixer);
        mixer.playPauseButton.performClick();
        mixer.playPauseButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(mixer.videoPlayer.isPlaying() || first.isPlaying());
        // Setting progress 500 and calling onStopTrackingTouch fakes a user seek while both
        // players are paused. The song must not start playing.
        mixer.mediaSeekBar.setProgress(500);
        shadowOf(mixer.mediaSeekBar).getOnSeekBarChangeListener().onStopTrackingTouch(mixer.mediaSeekBar);
        assertFalse(first.isPlaying());

        MediaPlayer second = addSong(mixer);
        // Adding a second song must release the first song's player, and destroy must release the
        // one in use, so no MediaPlayer is left open.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        screen.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(second).getState());
    }

    @Test
    public void aMixDoneOfflineStillOpensThePlayer() {
        DorvoTo mixer = mixer();
        addSong(mixer);
        // A null active network puts the device offline. The mix still saves and the player still
        // opens, and the offline toast is shown as well.
        shadowOf((ConnectivityManager) mixer.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals("video,audio", Media.streams(save(mixer, R.id.highq)));
        assertEquals("Please Connect The Internet", ShadowToast.getTextOfLatestToast());
    }

    public static double videoBitRate(File file) {
        try {
            // Asks ffprobe for only the bit_rate of the video streams, printed without keys. A
            // missing value or a failed probe fails the test through parseDouble and the
            // AssertionError.
            Process probe = new ProcessBuilder("/usr/bin/ffprobe", "-v", "error", "-select_streams", "v", "-show_entries",
                    "stream=bit_rate", "-of", "default=nw=1:nk=1", file.getPath()).start();
            return Double.parseDouble(new String(probe.getInputStream().readAllBytes()).trim());
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
