/*
 * Exercises the video player and the rating prompt it shares with AudioPlayer. boot writes a
 * 4-second video and a 2-second audio file under a new temporary folder, boots Phone on it, and
 * returns the video's path under Phone.storage. visit launches a player class with one string
 * extra. The rating test depends on a visit count kept outside the activities, so its visits must
 * run in the order written. install registers a fake ACTION_SEND target before a share button is
 * tapped.
 */
package com.dorvoto.videocutter.videotomp3.audiotovideo.dorvoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.dorvoto.videocutter.videotomp3.audiotovideo.R;
import com.dorvoto.videocutter.videotomp3.audiotovideo.Utils.UniversalMediaController;
import com.dorvoto.videocutter.videotomp3.audiotovideo.dorvoto.activity.AudioPlayer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import app.media.FeedbackDialog;
import app.media.RateDialog;
import phone.Phone;
import testing.Media;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Each call makes a new folder. A test that boots once can therefore visit the same files many
     * times.
     */
    String boot() throws Exception {
        File media = tmp.newFolder();
        Media.video(new File(media, "Download/Video Cutter/cut.mp4"), 4);
        Media.audio(new File(media, "Download/VIDEO TO MP3/cut.mp3"), 2);
        Phone.boot(media);
        return Phone.storage + "/Download/Video Cutter/cut.mp4";
    }

    /**
     * setup runs create, start and resume, so anything shown then, such as the rate dialog, is
     * already up when this returns.
     */
    static <T extends Activity> T visit(Class<T> player, String extra, String path) {
        return Robolectric.buildActivity(player, new Intent(RuntimeEnvironment.getApplication(), player).putExtra(extra, path)).setup().get();
    }

    @Test
    public void playsTheVideoAndShares() throws Exception {
        VideoPlayerActivity player = visit(VideoPlayerActivity.class, "sharepath", boot());
        // Advancing the looper by one second advances the shadow player's clock. That is why the
        // position is expected near 1000 ms, within 100 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(player.videoView.isPlaying());
        assertEquals(1000, player.videoView.getCurrentPosition(), 100);
        assertEquals(320, player.videoWidth);
        UniversalMediaController controls = player.findViewById(R.id.media_controller);
        // Child 0 of the controller is the play/pause toggle and child 2 is the time label. The
        // label reads position over length, here 1 s of 4 s, shown as "0:01 / 0:04".
        controls.getChildAt(0).performClick();
        assertFalse(player.videoView.isPlaying());
        assertEquals("0:01 / 0:04", ((TextView) controls.getChildAt(2)).getText().toString());

        player.findViewById(R.id.whatsappshare).performClick();
        // With no package that accepts the share, the WhatsApp button only shows a toast.
        assertEquals("Install Whatsapp!", ShadowToast.getTextOfLatestToast());
        player.findViewById(R.id.othersshare).performClick();
        Media.await(() -> shadowOf(player).peekNextStartedActivity() != null);
        Intent share = shadowOf(player).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("video/*", share.getType());
        assertTrue(((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).toString().startsWith("content://media/"));
    }

    @Test
    public void rateDialogComesEverySecondPlayerVisitUntilRated() throws Exception {
        String video = boot();
        String audio = Phone.storage + "/Download/VIDEO TO MP3/cut.mp3";
        // Both players count the same visits.
        visit(AudioPlayer.class, "audiopath", audio);
        // The first visit shows nothing. The second visit, in the video player, shows the rate
        // dialog.
        assertEquals(0, ShadowDialog.getShownDialogs().size());
        visit(VideoPlayerActivity.class, "sharepath", video);
        RateDialog rate = (RateDialog) ShadowDialog.getLatestDialog();
        rate.star2.performClick();
        // Choosing two stars replaces the prompt text with the feedback request before rating is
        // pressed.
        assertEquals("Oh no! \n Please leave us some feedback.", rate.feedbackText.getText().toString());
        rate.rateButton.performClick();
        assertFalse(rate.isShowing());

        // Fewer than five stars lead to feedback, which needs a comment.
        FeedbackDialog feedback = (FeedbackDialog) ShadowDialog.getLatestDialog();
        // Submitting an empty comment only shows a toast and keeps the dialog open. The dialog
        // closes once text has been entered.
        feedback.submitText.performClick();
        assertEquals("Please Write Your Comment", ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isShowing());
        feedback.commentInput.setText("more formats");
        feedback.submitText.performClick();
        assertEquals("Thank you for your helpful feedback", ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isShowing());

        visit(VideoPlayerActivity.class, "sharepath", video);
        // The third visit adds nothing. The two dialogs counted so far are the rate and feedback
        // dialogs from the second visit.
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        visit(AudioPlayer.class, "audiopath", audio);
        rate = (RateDialog) ShadowDialog.getLatestDialog();
        // The fourth visit brings the prompt back, so the prompt appears on every even visit until
        // a five-star rating is given.
        assertEquals(3, ShadowDialog.getShownDialogs().size());
        // Five stars go to the store and end the prompts.
        rate.star5.performClick();
        assertEquals("Go to play store", rate.rateButton.getText().toString());
        rate.rateButton.performClick();
        // The store intent is started from the application context, so it is read from the
        // application's shadow rather than the activity's.
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("market://details?id=" + RuntimeEnvironment.getApplication().getPackageName(), store.getDataString());
        visit(VideoPlayerActivity.class, "sharepath", video);
        visit(VideoPlayerActivity.class, "sharepath", video);
        // After five stars, the fifth and sixth visits add no dialog, and the count stays at
        // three.
        assertEquals(3, ShadowDialog.getShownDialogs().size());
    }

    /** Puts an app on the phone whose share screen takes ACTION_SEND of the given type. */
    public static void install(String app, String type) throws Exception {
        // The component's class is the package name followed by ".Share". Intent resolution looks
        // only at its filter.
        ComponentName share = new ComponentName(app, app + ".Share");
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND, type);
        // Implicit startActivity calls match only activities whose filters include
        // CATEGORY_DEFAULT.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(share);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(share, filter);
    }

    @Test
    public void sharingToAnInstalledAppOpensItOnce() throws Exception {
        VideoPlayerActivity player = visit(VideoPlayerActivity.class, "sharepath", boot());
        install("com.whatsapp", "video/*");
        player.findViewById(R.id.whatsappshare).performClick();
        // The first started intent is a direct ACTION_SEND to the installed package. The null
        // after it shows that no chooser or second copy followed.
        Intent share = shadowOf(player).getNextStartedActivity();
        assertEquals("com.whatsapp", share.getPackage());
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertNull(shadowOf(player).getNextStartedActivity());
    }

    @Test
    public void aFileWithoutVideoDimensionsStillOpens() throws Exception {
        boot();
        // An mp3 has no video track, so no width or height can be read. The screen must still open
        // and show the file name.
        VideoPlayerActivity player = visit(VideoPlayerActivity.class, "sharepath", Phone.storage + "/Download/VIDEO TO MP3/cut.mp3");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("cut.mp3", player.fileNameView.getText().toString());
    }
}
