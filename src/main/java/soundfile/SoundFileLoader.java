/*
 * Does all its work in the constructor: one media store lookup by exact path, then setting the
 * activity's title. Nothing is kept on the object.
 */
package soundfile;

import android.app.Activity;
import android.database.Cursor;
import android.provider.MediaStore;

import java.io.File;

/**
 * Names the editing screen after the sound it opens: the media store's title of the file, or its
 * file name when the store has none.
 */
public class SoundFileLoader {
    public SoundFileLoader(Activity activity, String path) {
        // The file name is the fallback, kept when no row matches, the cursor is null or the
        // stored title is null.
        String title = new File(path).getName();
        try (Cursor cursor = activity.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Media.TITLE}, MediaStore.Audio.Media.DATA + "=?", new String[]{path}, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                title = cursor.getString(0);
            }
        }
        activity.setTitle(title);
    }
}
