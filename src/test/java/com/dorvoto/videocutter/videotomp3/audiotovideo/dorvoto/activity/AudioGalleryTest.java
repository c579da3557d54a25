/*
 * Checks that the audio gallery lists only the audio entries of the booted media store, with "a
 * tone" first. Each row shows the title and a detail line of "<unknown>", two spaces and the
 * length as m:ss. AudioStore.instance is cleared before launch so that a store cached by an
 * earlier test is not reused.
 */
package com.dorvoto.videocutter.videotomp3.audiotovideo.dorvoto.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import java.io.File;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.dorvoto.videocutter.videotomp3.audiotovideo.R;

import data.AudioStore;
import phone.Phone;
import testing.Media;

@RunWith(RobolectricTestRunner.class)
public class AudioGalleryTest {
    @Rule
    public TemporaryFolder media = new TemporaryFolder();

    @Test
    public void listsTheAudioFilesOfTheMediaStore() throws Exception {
        Media.audio(new File(media.getRoot(), "Music/b tone.mp3"), 3);
        Media.audio(new File(media.getRoot(), "Download/a tone.m4a"), 2);
        // The video is there to show that it is left out, so only two rows are expected.
        Media.video(new File(media.getRoot(), "Movies/clip.mp4"), 1);
        Phone.boot(media.getRoot());
        AudioStore.instance = null;
        AudioGallery gallery = Robolectric.buildActivity(AudioGallery.class, new Intent(RuntimeEnvironment.getApplication(), AudioGallery.class)).setup().get();
        // Idling lets the loaded list lay out its rows before the children are counted.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, gallery.recyclerView.getChildCount());
        String[] rows = new String[2];
        for (int i = 0; i < 2; i++) {
            rows[i] = ((TextView) gallery.recyclerView.getChildAt(i).findViewById(R.id.audio_title)).getText()
                    + " | " + ((TextView) gallery.recyclerView.getChildAt(i).findViewById(R.id.audio_details)).getText();
        }
        assertEquals("a tone | <unknown>  0:02", rows[0]);
        assertEquals("b tone | <unknown>  0:03", rows[1]);
    }
}
