package com.dorvoto.videocutter.videotomp3.audiotovideo.dorvoto.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.dorvoto.videocutter.videotomp3.audiotovideo.dorvoto.VideoPlayerActivityTest;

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

import app.media.AdsConfig;
import phone.Phone;
import testing.Media;

// real decoding, so that the picture shows
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class ImageView_ShareTest {
    /**
     * A fresh folder for each test, deleted afterwards.
     */
    @Rule
    public TemporaryFolder media = new TemporaryFolder();

    private static ImageView_Share open() {
        // the intent a saved picture's tap sends, with the path in AdsConfig.selectedImagePath
        return Robolectric.buildActivity(ImageView_Share.class, new Intent(RuntimeEnvironment.getApplication(), ImageView_Share.class)).setup().get();
    }

    @Test
    public void showsThePictureAndSharesIt() throws Exception {
        Media.image(new File(media.getRoot(), "WA Status Saver/Status Pictures/kept.jpg"));
        Phone.boot(media.getRoot());
        // The path is built from Phone.storage after boot, matching where the app looks for the
        // picture.
        AdsConfig.selectedImagePath = new File(Phone.storage, "WA Status Saver/Status Pictures/kept.jpg").getPath();
        ImageView_Share activity = open();
        assertNotNull(activity.imageView.getDrawable());

        activity.moreButton.performClick();
        // Idling the main looper runs the click's posted work before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the actual share intent as its EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", share.getType());
        assertNotNull(share.<Uri>getParcelableExtra(Intent.EXTRA_STREAM));

        // no other app is installed
        activity.whatsappButton.performClick();
        assertEquals("Install Whatsapp!", ShadowToast.getTextOfLatestToast());

        // With an empty path the next open() toasts the error instead of showing a picture, so the
        // returned activity is not kept.
        AdsConfig.selectedImagePath = "";
        open();
        assertEquals("invalid image path2", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sharingToAnInstalledAppOpensItOnce() throws Exception {
        Media.image(new File(media.getRoot(), "WA Status Saver/Status Pictures/kept.jpg"));
        Phone.boot(media.getRoot());
        AdsConfig.selectedImagePath = new File(Phone.storage, "WA Status Saver/Status Pictures/kept.jpg").getPath();
        ImageView_Share activity = open();
        VideoPlayerActivityTest.install("com.instagram.android", "image/*");
        activity.instaButton.performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.instagram.android", share.getPackage());
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // A null second read proves the click started only one activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
