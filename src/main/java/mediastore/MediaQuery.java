/*
 * Runs one media store query for videos or images, ordered by date added. Each row goes into
 * items, and its bucket id and name go into folders. Callers build an Options, may set bucketId,
 * then call query. The result's getters read the lists that query filled.
 */
package mediastore;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The media store's videos (or images), optionally of one bucket, newest first when asked. A query
 * returns the rows it found; getFolders gives their buckets (id to name).
 */
public class MediaQuery {
    public final ArrayList<MediaItem> items = new ArrayList<>();
    public final HashMap<String, String> folders = new HashMap<>();

    public static class Options {
        public final boolean videos;
        public final boolean newestFirst;
        /** Restricts the query to this bucket; null for all. */
        public String bucketId;

        public Options(boolean videos, boolean newestFirst) {
            this.videos = videos;
            this.newestFirst = newestFirst;
        }
    }

    public static Options createOptions(boolean videos, boolean newestFirst) {
        return new Options(videos, newestFirst);
    }

    public static MediaQuery query(ContentResolver resolver, Options options) {
        MediaQuery result = new MediaQuery();
        // The cursor reads below go by position, so this order must be kept: 0 id, 1 data, 2
        // title, 3 duration, 4 size, 5 bucket id, 6 bucket name.
        String[] columns = {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.TITLE,
                MediaStore.MediaColumns.DURATION, MediaStore.MediaColumns.SIZE,
                MediaStore.MediaColumns.BUCKET_ID, MediaStore.MediaColumns.BUCKET_DISPLAY_NAME};
        // With no bucket, both the selection and its arguments stay null, so every row of the
        // table is returned.
        String selection = options.bucketId == null ? null : MediaStore.MediaColumns.BUCKET_ID + " = ?";
        String[] args = options.bucketId == null ? null : new String[]{options.bucketId};
        try (Cursor cursor = resolver.query(options.videos ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                        : MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, selection, args,
                MediaStore.MediaColumns.DATE_ADDED + (options.newestFirst ? " DESC" : " ASC"))) {
            // A null cursor yields an empty result rather than an exception, and
            // try-with-resources closes a real cursor either way.
            while (cursor != null && cursor.moveToNext()) {
                result.items.add(new MediaItem(cursor.getLong(0), cursor.getString(1), cursor.getString(2),
                        cursor.getLong(3), cursor.getLong(4)));
                // Many rows share a bucket, so later rows overwrite the same key and each bucket
                // appears once.
                result.folders.put(cursor.getString(5), cursor.getString(6));
            }
        }
        return result;
    }

    public HashMap<String, String> getFolders() {
        return folders;
    }

    public int getCount() {
        return items.size();
    }

    public MediaItem getItem(int index) {
        return items.get(index);
    }
}
