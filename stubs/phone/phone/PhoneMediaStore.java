// Stand-in for the phone's media store (authority "media"). Robolectric's FakeMediaProvider keeps
// one table without media types, refuses _data on insert and deletes only by _id; here the Video,
// Audio and Images uris filter one table by media_type and every call takes any selection.
package phone;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

public class PhoneMediaStore extends ContentProvider {
    // the uri's second segment; its index is the media_type (1 image, 2 audio, 3 video)
    private static final List<String> collections = List.of("file", "images", "audio", "video");
    // static, so that the next boot closes the last one (Robolectric never shuts providers down)
    private static SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        if (db != null) {
            db.close();
        }
        db = SQLiteDatabase.create(null);
        // Only these columns exist, so a projection or selection naming another MediaStore column,
        // such as relative_path, fails here with an SQL error.
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT UNIQUE, _display_name TEXT,"
                + " title TEXT, mime_type TEXT, media_type INTEGER, _size INTEGER, date_added INTEGER, date_modified INTEGER,"
                + " duration INTEGER, width INTEGER, height INTEGER, bucket_id INTEGER, bucket_display_name TEXT,"
                + " album TEXT, artist TEXT, is_music INTEGER)");
        return true;
    }

    /** The uri's media type and _id before the caller's selection; their values go first in args. */
    private String where(Uri uri, String selection, String[] selectionArgs, List<String> args) {
        List<String> segments = uri.getPathSegments();
        String where = null;
        int mediaType = segments.size() > 1 ? collections.indexOf(segments.get(1)) : -1;
        if (mediaType > 0) {
            where = "media_type=?";
            args.add(String.valueOf(mediaType));
        }
        String last = uri.getLastPathSegment();
        if (last != null && TextUtils.isDigitsOnly(last)) {
            where = DatabaseUtils.concatenateWhere(where, "_id=?");
            args.add(last);
        }
        if (selectionArgs != null) {
            args.addAll(List.of(selectionArgs));
        }
        return DatabaseUtils.concatenateWhere(where, selection);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<String> args = new ArrayList<>();
        String where = where(uri, selection, selectionArgs, args);
        Cursor cursor = db.query("files", projection, where, args.toArray(new String[0]), null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // The row is stored as given: the uri's collection sets no media_type and nothing is
        // derived, while Android's provider fills media_type and other columns from the uri and
        // the file.
        long id = db.insert("files", null, values);
        getContext().getContentResolver().notifyChange(uri, null);
        return id < 0 ? null : ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        List<String> args = new ArrayList<>();
        int count = db.update("files", values, where(uri, selection, selectionArgs, args), args.toArray(new String[0]));
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        List<String> args = new ArrayList<>();
        // Only rows go; the files named in _data stay on storage, while Android's provider deletes
        // them too.
        int count = db.delete("files", where(uri, selection, selectionArgs, args), args.toArray(new String[0]));
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public String getType(Uri uri) {
        // A collection uri gives null here, while Android's provider answers with a directory type
        // such as vnd.android.cursor.dir/image.
        try (Cursor cursor = item(uri, "mime_type")) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    // only items have a file (MediaStore's transcoding check opens the Files collection itself)
    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        try (Cursor cursor = item(uri, "_data")) {
            if (!cursor.moveToFirst()) {
                throw new FileNotFoundException("No item at " + uri);
            }
            return ParcelFileDescriptor.open(new File(cursor.getString(0)), ParcelFileDescriptor.parseMode(mode));
        }
    }

    /** One column of the item the uri names; a collection uri names none ("0" selects no row). */
    private Cursor item(Uri uri, String column) {
        return query(uri, new String[]{column}, TextUtils.isDigitsOnly(uri.getLastPathSegment()) ? null : "0", null, null);
    }
}
