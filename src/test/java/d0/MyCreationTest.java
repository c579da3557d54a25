/*
 * Tests the "my creation" screen on real files placed under Download folders before Phone.boot.
 * Each ViewPager tab is a MixerFragment found by its pager tag. The helpers open a row's menu
 * dialog, pick an entry and return the dialog that appears, and a MediaStore query checks whether
 * a path is still indexed. The tests cover playing, renaming, sharing, details and deleting.
 */
package d0;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.dorvoto.videocutter.videotomp3.audiotovideo.R;
import com.dorvoto.videocutter.videotomp3.audiotovideo.dorvoto.VideoPlayerActivity;
import com.dorvoto.videocutter.videotomp3.audiotovideo.dorvoto.activity.AudioPlayer;
import com.dorvoto.videocutter.videotomp3.audiotovideo.dorvoto.activity.Mycreation_Activity;

import org.junit.Before;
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

import phone.Phone;
import testing.Media;

@RunWith(RobolectricTestRunner.class)
public class MyCreationTest {
    @Rule
    public TemporaryFolder media = new TemporaryFolder();
    private Mycreation_Activity activity;
    /**
     * Same relative path as the video written in boot, resolved against Phone.storage.
     */
    private final File clip = new File(Phone.storage, "Download/MIXED/clip.mp4");

    @Before
    public void boot() throws Exception {
        // A 2 s video for the first tab's folder and a 1 s tone for the Audio Cutter folder.
        Media.video(new File(media.getRoot(), "Download/MIXED/clip.mp4"), 2);
        Media.audio(new File(media.getRoot(), "Download/Audio Cutter/tone.mp3"), 1);
        Phone.boot(media.getRoot());
        // the intent the home screen's "my creation" entry sends
        activity = Robolectric.buildActivity(Mycreation_Activity.class, new Intent(RuntimeEnvironment.getApplication(), Mycreation_Activity.class)).setup().get();
        // Idling lets the tab fragments load their lists before any test reads them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Every tab is cast to MixerFragment, so a tab of another type would fail here.
     */
    private MixerFragment tab(int position) {
        ViewPager pager = activity.findViewById(R.id.viewPager);
        pager.setCurrentItem(position);
        shadowOf(Looper.getMainLooper()).idle();
        // Moves the pager and idles so the fragment exists, then finds it by the
        // "android:switcher:<pager id>:<position>" tag FragmentPagerAdapter gives it.
        return (MixerFragment) activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":" + position);
    }

    private Dialog menu(MixerFragment tab, int entry) {
        // Always works on the first row.
        tab.recycler.getChildAt(0).findViewById(R.id.creation_menu).performClick();
        ShadowDialog.getLatestDialog().findViewById(entry).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After idling, the latest dialog is the one the entry opened, or still the menu if the
        // entry opened none.
        return ShadowDialog.getLatestDialog();
    }

    private static boolean indexed(File file) {
        // Queries MediaStore's external files for a row whose _data equals the path.
        // try-with-resources closes the cursor.
        try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(MediaStore.Files.getContentUri("external"), null, "_data=?", new String[]{file.getPath()}, null)) {
            return cursor.getCount() > 0;
        }
    }

    @Test
    public void eachTabListsItsFolderAndATapPlaysTheFile() {
        // Tab 0 lists the MIXED folder and tab 2 the Audio Cutter folder.
        MixerFragment mixer = tab(0);
        assertEquals("clip.mp4", ((TextView) mixer.recycler.getChildAt(0).findViewById(R.id.creation_name)).getText().toString());
        mixer.recycler.getChildAt(0).performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(clip.getPath(), play.getStringExtra("sharepath"));

        MixerFragment audioCutter = tab(2);
        audioCutter.recycler.getChildAt(0).performClick();
        play = shadowOf(activity).getNextStartedActivity();
        assertEquals(AudioPlayer.class.getName(), play.getComponent().getClassName());
        assertEquals(new File(Phone.storage, "Download/Audio Cutter/tone.mp3").getPath(), play.getStringExtra("audiopath"));

        // Tab 4's folder has no files, so its empty view shows.
        assertEquals(View.VISIBLE, tab(4).emptyView.getVisibility());
        assertEquals(View.GONE, audioCutter.emptyView.getVisibility());
    }

    @Test
    public void renameRefusesEmptyDotAndSameNameThenRenamesInItsFolder() {
        MixerFragment mixer = tab(0);
        Dialog rename = menu(mixer, R.id.menu_rename);
        EditText name = rename.findViewById(R.id.renameedit);
        // The edit box starts with the name without its extension.
        assertEquals("clip", name.getText().toString());
        // An empty name, a lone dot and the current name are each refused, and the dialog stays
        // open.
        for (String refused : new String[]{"", ".", "clip"}) {
            name.setText(refused);
            rename.findViewById(R.id.okbtn).performClick();
            assertEquals(refused.equals("clip") ? "Please enter diffrent name" : "Please enter something", ShadowToast.getTextOfLatestToast());
            assertTrue(rename.isShowing());
        }
        name.setText("holiday");
        rename.findViewById(R.id.okbtn).performClick();
        assertEquals("SuccessFull!", ShadowToast.getTextOfLatestToast());
        assertFalse(rename.isShowing());
        // The new name keeps the extension and folder.
        File renamed = new File(clip.getParentFile(), "holiday.mp4");
        assertTrue(renamed.isFile());
        assertFalse(clip.exists());
        // The old path is also gone from MediaStore.
        assertFalse(indexed(clip));
        // the list is read again, then its adapter rebuilt, half a second apart
        Media.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return mixer.recycler.getChildCount() == 1 && mixer.adapter.items.get(0).name.equals("holiday.mp4")
                    && ((TextView) mixer.recycler.getChildAt(0).findViewById(R.id.creation_name)).getText().toString().equals("holiday.mp4");
        });
    }

    @Test
    public void shareDetailsAndDelete() {
        MixerFragment mixer = tab(0);
        menu(mixer, R.id.menu_share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the share intent as its extra.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("video/*", share.getType());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertNotNull(stream);

        Dialog details = menu(mixer, R.id.menu_details);
        assertEquals("clip", ((TextView) details.findViewById(R.id.titletxt)).getText().toString());
        // The 2 s clip shows as 0:02. The size is bytes / 1000 plus " KB", so 12345 bytes reads
        // "12.345 KB".
        assertEquals("0:02", ((TextView) details.findViewById(R.id.durationtxt)).getText().toString());
        assertEquals(clip.getPath(), ((TextView) details.findViewById(R.id.pathtxt)).getText().toString());
        assertEquals(clip.length() / 1000.0 + " KB", ((TextView) details.findViewById(R.id.sizetxt)).getText().toString());
        details.findViewById(R.id.okbtn).performClick();

        Dialog delete = menu(mixer, R.id.menu_delete);
        // Cancel leaves the file in place. The second menu's ok deletes it.
        delete.findViewById(R.id.cancelbtn).performClick();
        assertTrue(clip.exists());
        delete = menu(mixer, R.id.menu_delete);
        delete.findViewById(R.id.okbtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(clip.exists());
        assertFalse(indexed(clip));
        // The fragment's list is emptied and its empty view shown.
        assertEquals(0, mixer.items.size());
        assertEquals(View.VISIBLE, mixer.emptyView.getVisibility());
    }
}
