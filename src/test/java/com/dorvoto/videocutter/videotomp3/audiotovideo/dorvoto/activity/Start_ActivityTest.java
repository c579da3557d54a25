/*
 * Tests the home screen's entries and its offline dialog. Each tool entry stores its code in
 * AdsConfig.selectedTool and opens MainActivity, and the other entries open their own screens.
 * Back opens ExitActivity. When the app starts offline, a no-internet dialog is kept in a static
 * field, and only a retry with a network present closes it.
 */
package com.dorvoto.videocutter.videotomp3.audiotovideo.dorvoto.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dorvoto.videocutter.videotomp3.audiotovideo.R;
import com.dorvoto.videocutter.videotomp3.audiotovideo.dorvoto.DownloadStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.media.AdsConfig;

@RunWith(RobolectricTestRunner.class)
public class Start_ActivityTest {
    @Test
    public void entriesOpenTheirScreensAndTheToolsSetTheirCode() {
        // The dialog lives in a static field that outlives an activity, so it is cleared first.
        // Otherwise a value left by another test would make the null check below meaningless.
        Start_Activity.noInternetDialog = null;
        Start_Activity home = Robolectric.buildActivity(Start_Activity.class).setup().get();
        assertNull(Start_Activity.noInternetDialog);
        // Each pair is an entry's view id and the code its click must leave in
        // AdsConfig.selectedTool, e.g. R.id.video_cutter leaves 333.
        int[][] tools = {{R.id.mixer, 111}, {R.id.video_to_mp3, 222}, {R.id.video_cutter, 333}, {R.id.video_motion, 555}};
        for (int[] tool : tools) {
            home.findViewById(tool[0]).performClick();
            assertEquals(tool[1], AdsConfig.selectedTool);
            // getNextStartedActivity takes each intent off the queue, so every pass reads only the
            // intent its own click started.
            assertEquals(MainActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
        // Pairs of an entry's view id and the activity class its click must start.
        Object[][] screens = {{R.id.audio_cutter, MusicListActivity.class}, {R.id.my_creation, Mycreation_Activity.class},
                {R.id.status_saver, DownloadStatus.class}, {R.id.audio_gallery, AudioGallery.class},
                {R.id.settings, Settings.class}, {R.id.bg_sv, BG_SVActivity.class}, };
        for (Object[] screen : screens) {
            home.findViewById((Integer) screen[0]).performClick();
            assertEquals(((Class<?>) screen[1]).getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
        home.onBackPressed();
        assertEquals(ExitActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void offlineDialogStaysUntilTheNetworkIsBack() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Keeps the default network so it can be put back before the second retry.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Robolectric.buildActivity(Start_Activity.class).setup();
        assertTrue(Start_Activity.noInternetDialog.isShowing());
        // A retry while still offline shows the toast and leaves the dialog up.
        Start_Activity.noInternetDialog.findViewById(R.id.retry).performClick();
        assertEquals("Please Connect Internet Connection", ShadowToast.getTextOfLatestToast());
        assertTrue(Start_Activity.noInternetDialog.isShowing());
        shadowOf(connectivity).setActiveNetworkInfo(network);
        // With the network restored, the same retry button dismisses the dialog.
        Start_Activity.noInternetDialog.findViewById(R.id.retry).performClick();
        assertFalse(Start_Activity.noInternetDialog.isShowing());
    }
}
