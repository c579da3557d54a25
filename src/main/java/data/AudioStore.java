/*
 * load queries the media store's external audio table for title, artist and duration, and turns
 * each row, in column order, into an AudioFile.
 */
package data;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import model.AudioFile;

import java.util.ArrayList;

/**
 * Reads the audio files of the media store.
 */
public class AudioStore {
    public static AudioStore instance;
    // the media store's ORDER BY clause for load
    public static String sortOrder = MediaStore.Audio.Media.TITLE + " ASC";

    public final Context context;

    public AudioStore(Context context) {
        // It keeps the application context, which outlives any activity that creates the store.
        this.context = context.getApplicationContext();
    }

    /**
     * The sortOrder parameter is used, not the static field. Pass the field to get the default
     * title order.
     */
    public ArrayList<AudioFile> load(String sortOrder) {
        ArrayList<AudioFile> files = new ArrayList<>();
        String[] columns = {MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.DURATION};
        // try-with-resources closes the cursor. A null cursor is allowed there, and the loop then
        // adds nothing.
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, columns, null, null, sortOrder)) {
            while (cursor != null && cursor.moveToNext()) {
                // The column indexes follow the order of the columns array.
                files.add(new AudioFile(cursor.getString(0), cursor.getString(1), cursor.getLong(2)));
            }
        }
        return files;
    }
}
