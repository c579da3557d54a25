/*
 * Checks the status saver against a fake storage tree. Statuses are written under
 * WhatsApp/Media/.Statuses and earlier saves under "WA Status Saver", all in a temporary folder.
 * Phone.boot is pointed at that folder, so every path the test checks is built from Phone.storage.
 * The activity has four tabs: tabs 0 and 1 list saved pictures and videos, and tabs 2 and 3 list
 * statuses that can still be saved. Each tab must go through the list helper before its rows are
 * touched, because the helper selects the tab and drains the main looper so the fragment's view
 * exists.
 */
package com.dorvoto.videocutter.videotomp3.audiotovideo.dorvoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvoto.videocutter.videotomp3.audiotovideo.R;
import com.dorvoto.videocutter.videotomp3.audiotovideo.dorvoto.activity.ImageView_Share;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import app.media.AdsConfig;
import phone.Phone;
import testing.Media;

@RunWith(RobolectricTestRunner.class)
public class DownloadStatusTest {
    @Rule
    public TemporaryFolder media = new TemporaryFolder();

    /**
     * Returns a tab's RecyclerView and asserts that it holds exactly one row. Every fixture here
     * writes one file per tab, so a second row means a folder was listed twice or the wrong folder
     * was read.
     */
    private static RecyclerView list(DownloadStatus activity, int tab) {
        activity.viewPager.setCurrentItem(tab);
        // Idling runs the pending fragment work and the list layout. Without it, getView can still
        // return null.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = (RecyclerView) activity.pagerAdapter.getItem(tab).getView().findViewById(R.id.pictures_recyclerView);
        assertEquals(1, list.getChildCount());
        return list;
    }

    /**
     * Removes the intent it returns, so each call sees only launches made after the previous call.
     */
    private static Intent next(DownloadStatus activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void savesStatusesAndOpensSharesAndPlaysTheSavedOnes() {
        File statuses = new File(media.getRoot(), "WhatsApp/Media/.Statuses");
        File saved = new File(media.getRoot(), "WA Status Saver");
        Media.image(new File(statuses, "status.jpg"));
        Media.video(new File(statuses, "status.mp4"), 1);
        Media.image(new File(saved, "Status Pictures/kept.jpg"));
        Media.video(new File(saved, "Status Videos/kept.mp4"), 1);
        // Phone.boot declares a checked exception that this test method does not, so any failure
        // is rethrown as an AssertionError and counts as a test failure.
        try {
            Phone.boot(media.getRoot());
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        // the intent the home screen's status saver entry sends
        DownloadStatus activity = Robolectric.buildActivity(DownloadStatus.class, new Intent(RuntimeEnvironment.getApplication(), DownloadStatus.class)).setup().get();
        assertEquals(4, activity.tabLayout.getTabCount());
        // The expected path is built from Phone.storage rather than the temporary root, because
        // the activity sees only the booted storage.
        String keptPicture = new File(Phone.storage, "WA Status Saver/Status Pictures/kept.jpg").getPath();

        RecyclerView pictures = list(activity, 0);
        TextView name = pictures.getChildAt(0).findViewById(R.id.save_picture);
        assertEquals("kept", name.getText().toString());
        // Tapping a saved picture's name opens ImageView_Share and leaves its path in the static
        // AdsConfig.selectedImagePath. Tapping the thumbnail instead passes the File itself as the
        // "imagekey" extra.
        name.performClick();
        assertEquals(ImageView_Share.class.getName(), next(activity).getComponent().getClassName());
        assertEquals(keptPicture, AdsConfig.selectedImagePath);
        pictures.getChildAt(0).findViewById(R.id.pictures_thumbnail).performClick();
        assertEquals(new File(keptPicture), next(activity).getSerializableExtra("imagekey"));

        // On the saved-videos tab the whole row takes the click. It opens VideoPlayerActivity with
        // the saved path as "sharepath".
        list(activity, 1).getChildAt(0).performClick();
        Intent play = next(activity);
        assertEquals(VideoPlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(new File(Phone.storage, "WA Status Saver/Status Videos/kept.mp4").getPath(), play.getStringExtra("sharepath"));

        // a status is saved once; a second tap finds it saved
        for (int tab = 2; tab < 4; tab++) {
            View save = list(activity, tab).getChildAt(0).findViewById(tab == 2 ? R.id.save_picture : R.id.save_video);
            save.performClick();
            // A null latest toast means the first save showed no message. The toast is reset at
            // the end of each pass, so the video tab also starts from null.
            assertNull(ShadowToast.getTextOfLatestToast());
            assertTrue(new File(Phone.storage, tab == 2 ? "WA Status Saver/Status Pictures/status.jpg" : "WA Status Saver/Status Videos/status.mp4").isFile());
            save.performClick();
            // The video tab shows this same text, spelling included, so one exact string covers
            // both tabs.
            assertEquals("Image alredy downloaded", ShadowToast.getTextOfLatestToast());
            ShadowToast.reset();
        }
        // Equal lengths show that the video was copied in full, not merely created.
        assertEquals(new File(statuses, "status.mp4").length(), new File(Phone.storage, "WA Status Saver/Status Videos/status.mp4").length());
    }

    // A saved picture cut short lists without a thumbnail (decoded as the phone does); a status
    // gone before its save is reported and leaves nothing saved.
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aDamagedSavedPictureListsAndAFailedSaveSaysSo() throws Exception {
        File statuses = new File(media.getRoot(), "WhatsApp/Media/.Statuses");
        Media.image(new File(statuses, "status.jpg"));
        Media.video(new File(statuses, "status.mp4"), 1);
        File half = new File(media.getRoot(), "WA Status Saver/Status Pictures/half.jpg");
        Media.image(half);
        // Only the first 300 bytes are kept, so the file keeps its jpg name but cannot be fully
        // decoded. The row must still show the name "half".
        Files.write(half.toPath(), Arrays.copyOf(Files.readAllBytes(half.toPath()), 300));
        Phone.boot(media.getRoot());
        DownloadStatus activity = Robolectric.buildActivity(DownloadStatus.class, new Intent(RuntimeEnvironment.getApplication(), DownloadStatus.class)).setup().get();
        TextView name = list(activity, 0).getChildAt(0).findViewById(R.id.save_picture);
        assertEquals("half", name.getText().toString());

        for (int tab = 2; tab < 4; tab++) {
            View save = list(activity, tab).getChildAt(0).findViewById(tab == 2 ? R.id.save_picture : R.id.save_video);
            // The source is deleted after the tab's row was built, so the row exists but the copy
            // has nothing to read. The save must toast "Failed" and leave no target file behind.
            new File(Phone.storage, tab == 2 ? "WhatsApp/Media/.Statuses/status.jpg" : "WhatsApp/Media/.Statuses/status.mp4").delete();
            save.performClick();
            assertEquals("Failed", ShadowToast.getTextOfLatestToast());
            assertFalse(new File(Phone.storage, tab == 2 ? "WA Status Saver/Status Pictures/status.jpg" : "WA Status Saver/Status Videos/status.mp4").exists());
            ShadowToast.reset();
        }
    }
}
