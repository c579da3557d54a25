/*
 * Follows the user's path from the launcher to the video cutter across real screens. follow()
 * takes the intent the previous screen started, checks that it names the expected class, and
 * builds that screen from it. Each step therefore depends on the one before having started exactly
 * that activity. A media root with one three-second video is booted first so the picker has a
 * folder to open.
 */
package com.dorvoto.videocutter.videotomp3.audiotovideo.dorvoto.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dorvoto.videocutter.videotomp3.audiotovideo.PermissionActivity;
import com.dorvoto.videocutter.videotomp3.audiotovideo.R;

import java.io.File;
import java.io.IOException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import phone.Phone;
import testing.Media;
import videos.GalleryItems;

/** The user's way from the launcher to a tool: splash, permission, home, picker, cutter. */
@RunWith(RobolectricTestRunner.class)
public class LaunchToToolTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /**
     * The next started intent is consumed here, so a screen that started some other activity first
     * fails the class check.
     */
    private static <T extends Activity> T follow(Activity from, Class<T> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    @Test
    public void launchPermissionHomePickerCutter() throws IOException {
        File media = temp.newFolder();
        Media.video(new File(media, "Movies/trip.mp4"), 3);
        Phone.boot(media);

        SpleshActivity splash = Robolectric.buildActivity(SpleshActivity.class).setup().get();
        // The splash starts the next screen only later. peek waits for the intent without
        // consuming it, leaving it for follow().
        Media.await(() -> shadowOf(splash).peekNextStartedActivity() != null);
        PermissionActivity permission = follow(splash, PermissionActivity.class);
        // The permission screen needs both the dialog's allow and its own btn_allow before it
        // starts home.
        ShadowDialog.getLatestDialog().findViewById(R.id.allow).performClick();
        permission.findViewById(R.id.btn_allow).performClick();
        Start_Activity home = follow(permission, Start_Activity.class);
        home.findViewById(R.id.video_cutter).performClick();
        MainActivity picker = follow(home, MainActivity.class);
        GalleryItems gallery = MainActivityTest.folders(picker);
        // The first tap opens the folder's video list. The second taps its first video, which
        // starts the tool chosen by home's video_cutter entry.
        MainActivityTest.row(gallery.recyclerView, 0).performClick();
        MainActivityTest.row(gallery.recyclerView, 0).performClick();
        VideoCutterActivity cutter = follow(picker, VideoCutterActivity.class);
        assertEquals(new File(Phone.storage, "Movies/trip.mp4").getPath(), cutter.getIntent().getStringExtra("videopath"));
    }
}
