/*
 * Drives the video picker through its folder list and video list. row() forces a layout pass so a
 * view holder exists at the asked position. folders() waits until the gallery has its native
 * adapter and its ad placeholder entries are gone; LaunchToToolTest reuses both. The main test
 * boots mixed folders and checks which folder is listed, that a video opens each tool by its
 * selectedTool code, that offline taps are refused, and that back returns to the folders before
 * finishing.
 */
package com.dorvoto.videocutter.videotomp3.audiotovideo.dorvoto.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.IOException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.media.AdsConfig;
import model.BucketItem;
import phone.Phone;
import testing.Media;
import videos.GalleryItems;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /** The list's row at position, after a layout pass. */
    public static View row(RecyclerView list, int position) {
        // Exact 480x800 specs give the list a fixed size, so only rows within that height are
        // bound.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        // findViewHolderForAdapterPosition returns null for a position not laid out, and then
        // itemView throws.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The picker once its folders are listed (the native ad's empty slots gone with its failure). */
    public static GalleryItems folders(MainActivity picker) {
        GalleryItems gallery = picker.gallery;
        // The placeholder entries are Integer zeros, because the int argument autoboxes, so the
        // wait ends once none remain.
        Media.await(() -> gallery.nativeAdapter != null && !gallery.items.contains(0));
        return gallery;
    }

    @Test
    public void playableFoldersThenTheirVideosOpenTheChosenTool() throws IOException {
        File media = temp.newFolder();
        Media.video(new File(media, "Camera/clip.mp4"), 2);
        Media.video(new File(media, "Camera/blink.mp4"), 1);
        Media.video(new File(media, "Short/blink.mp4"), 1);
        Media.video(new File(media, "Gone/clip.mp4"), 2);
        Phone.boot(media);
        // still in the media store, but the file is gone
        new File(Phone.storage, "Gone/clip.mp4").delete();

        MainActivity picker = Robolectric.buildActivity(MainActivity.class).setup().get();
        GalleryItems gallery = folders(picker);
        // Of the four folders only Camera is listed, and both of its videos are counted.
        assertEquals(1, gallery.items.size());
        BucketItem camera = (BucketItem) gallery.items.get(0);
        assertEquals("Camera", camera.name);
        // videoCount holds the count as text.
        assertEquals("2", camera.videoCount);

        RecyclerView list = gallery.recyclerView;
        row(list, 0).performClick();
        // After the tap the adapter holds the folder's video rows, and the first row is
        // Camera/clip.mp4, as the path checks below confirm.
        assertEquals(1, list.getAdapter().getItemCount());
        // Each pair maps an AdsConfig.selectedTool code to the activity that tapping the same row
        // must start, with the path in the videopath extra.
        Object[][] tools = {{111, DorvoTo.class}, {222, VideoTomp3Activity.class}, {333, VideoCutterActivity.class}, {555, VideoSlowFastActivity.class}};
        for (Object[] tool : tools) {
            AdsConfig.selectedTool = (Integer) tool[0];
            row(list, 0).performClick();
            Intent next = shadowOf(picker).getNextStartedActivity();
            assertEquals(((Class<?>) tool[1]).getName(), next.getComponent().getClassName());
            assertEquals(new File(Phone.storage, "Camera/clip.mp4").getPath(), next.getStringExtra("videopath"));
        }

        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, tapping the row toasts and starts nothing. A newly built picker
        // also shows its internet dialog during setup.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        row(list, 0).performClick();
        assertEquals("Please Connect The Internet", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(picker).getNextStartedActivity());
        assertTrue(Robolectric.buildActivity(MainActivity.class).setup().get().internetDialog.isShowing());

        // The first back swaps the folder adapter back without finishing, and the second back
        // finishes the picker.
        picker.onBackPressed();
        assertSame(gallery.nativeAdapter, list.getAdapter());
        assertFalse(picker.isFinishing());
        picker.onBackPressed();
        assertTrue(picker.isFinishing());
    }
}
