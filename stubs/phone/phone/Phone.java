// Stand-in for the phone the app runs on under Robolectric: external storage at
// /storage/emulated/0 filled with real media, the media scanner that indexes it into the media
// store, MediaPlayer reading real files, and the manifest's providers set up as a phone does.
package phone;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;
import androidx.core.content.FileProvider;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.startup.AppInitializer;
import androidx.startup.InitializationProvider;
import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Comparator;
import java.util.Locale;
import java.util.stream.Stream;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

public class Phone {
    public static final File storage = new File("/storage/emulated/0");

    /** Call first, inside the Robolectric sandbox: storage, media player, providers, then fill(media). */
    public static void boot(File media) throws IOException {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowEnvironment.setExternalStorageDirectory(storage.toPath());
        ShadowEnvironment.setExternalStoragePublicDirectory(storage.toPath());
        ShadowMediaPlayer.setMediaInfoProvider(source -> mediaInfo(ReflectionHelpers.getField(source, "dataSource")));
        Robolectric.setupContentProvider(PhoneMediaStore.class, MediaStore.AUTHORITY);
        // androidx.startup and ProcessLifecycleOwner start once per process; each boot is a new one
        ReflectionHelpers.setStaticField(AppInitializer.class, "sInstance", null);
        LifecycleOwner process = ProcessLifecycleOwner.get();
        ReflectionHelpers.setField(process, "registry", new LifecycleRegistry(process));
        ReflectionHelpers.setField(process, "startedCounter", 0);
        ReflectionHelpers.setField(process, "resumedCounter", 0);
        ReflectionHelpers.setField(process, "pauseSent", true);
        ReflectionHelpers.setField(process, "stopSent", true);
        // without an authority, the manifest's entry (authority, grantUriPermissions, meta-data)
        Robolectric.setupContentProvider(InitializationProvider.class);
        Robolectric.setupContentProvider(FileProvider.class);
        fill(media);
    }

    /** Empties the storage, copies the folder's contents (null: nothing) into it and indexes every file. */
    public static void fill(File media) throws IOException {
        if (storage.exists()) {
            try (Stream<Path> paths = Files.walk(storage.toPath())) {
                paths.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
            }
        }
        storage.mkdirs();
        if (media != null) {
            try (Stream<Path> paths = Files.walk(media.toPath())) {
                for (Path path : (Iterable<Path>) paths::iterator) {
                    Path target = storage.toPath().resolve(media.toPath().relativize(path).toString());
                    if (Files.isDirectory(path)) {
                        Files.createDirectories(target);
                    } else {
                        Files.copy(path, target, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.COPY_ATTRIBUTES);
                    }
                }
            }
        }
        try (Stream<Path> paths = Files.walk(storage.toPath())) {
            paths.filter(Files::isRegularFile).forEach(path -> index(path.toFile()));
        }
    }

    /**
     * The media scanner: puts the file's row into the media store (or drops it when the file is
     * gone) and returns its content uri, null for a file that is gone.
     */
    public static Uri index(File file) {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        String path = file.getAbsolutePath();
        Uri files = MediaStore.Files.getContentUri("external");
        if (!file.isFile()) {
            resolver.delete(files, "_data=?", new String[]{path});
            return null;
        }
        String mimeType = mimeType(file.getName());
        String kind = mimeType == null ? "" : mimeType.substring(0, mimeType.indexOf('/'));
        // hidden files and folders (.Statuses) stay out of the media collections
        int mediaType = path.contains("/.") ? 0 : kind.equals("image") ? 1 : kind.equals("audio") ? 2 : kind.equals("video") ? 3 : 0;
        File parent = file.getParentFile();
        String name = file.getName();
        ContentValues values = new ContentValues();
        values.put("_data", path);
        values.put("_display_name", name);
        values.put("title", name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name);
        values.put("mime_type", mimeType);
        values.put("media_type", mediaType);
        values.put("_size", file.length());
        values.put("date_added", System.currentTimeMillis() / 1000);
        values.put("date_modified", file.lastModified() / 1000);
        values.put("bucket_id", parent.getAbsolutePath().toLowerCase(Locale.ROOT).hashCode());
        values.put("bucket_display_name", parent.getName());
        // Only the pixel size is read here; Android's scanner also fills orientation and date
        // taken from the image's EXIF data.
        if (kind.equals("image")) {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, bounds);
            values.put("width", bounds.outWidth);
            values.put("height", bounds.outHeight);
        }
        Probe probe = kind.equals("audio") || kind.equals("video") ? Probe.of(file) : null;
        if (probe != null) {
            values.put("duration", probe.durationMs);
            if (probe.hasVideo) {
                values.put("width", probe.width);
                values.put("height", probe.height);
            }
            String title = probe.metadata.get(MediaMetadataRetriever.METADATA_KEY_TITLE);
            if (title != null) {
                values.put("title", title);
            }
            String artist = probe.metadata.get(MediaMetadataRetriever.METADATA_KEY_ARTIST);
            String album = probe.metadata.get(MediaMetadataRetriever.METADATA_KEY_ALBUM);
            values.put("artist", artist != null ? artist : MediaStore.UNKNOWN_STRING);
            values.put("album", album != null ? album : parent.getName());
        }
        // Every audio file counts as music here, while Android's scanner clears is_music for files
        // in folders such as Ringtones, Notifications, Alarms and Podcasts.
        values.put("is_music", mediaType == 2 ? 1 : 0);
        Uri collection = mediaType == 1 ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                : mediaType == 2 ? MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                : mediaType == 3 ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : files;
        try (Cursor cursor = resolver.query(files, new String[]{"_id"}, "_data=?", new String[]{path}, null)) {
            if (cursor.moveToFirst()) {
                long id = cursor.getLong(0);
                resolver.update(ContentUris.withAppendedId(files, id), values, null, null);
                return ContentUris.withAppendedId(collection, id);
            }
        }
        return resolver.insert(collection, values);
    }

    /** The MIME type the phone gives a file name's extension, null for none. */
    static String mimeType(String name) {
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT));
    }

    /** The file a descriptor is open on (through /proc/self/fd), null when there is none. */
    static File fileOf(FileDescriptor descriptor) {
        try {
            // sun.misc.Unsafe reads FileDescriptor.fd without java.base opening java.io to reflection
            Class<?> unsafeClass = Class.forName("sun.misc.Unsafe");
            Field theUnsafe = unsafeClass.getDeclaredField("theUnsafe");
            theUnsafe.setAccessible(true);
            Object unsafe = theUnsafe.get(null);
            long offset = (long) unsafeClass.getMethod("objectFieldOffset", Field.class).invoke(unsafe, FileDescriptor.class.getDeclaredField("fd"));
            int fd = (int) unsafeClass.getMethod("getInt", Object.class, long.class).invoke(unsafe, descriptor, offset);
            return Files.readSymbolicLink(Paths.get("/proc/self/fd/" + fd)).toFile();
        } catch (ReflectiveOperationException | IOException e) {
            return null;
        }
    }

    /** A player's or retriever's data source (path, file uri or media content uri) as a file path. */
    static String path(String source) {
        Uri uri = Uri.parse(source);
        if (uri.getScheme() == null || uri.getScheme().equals("file")) {
            return uri.getPath();
        }
        try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(uri, new String[]{"_data"}, null, null, null)) {
            // a FileProvider uri has no _data column
            return cursor != null && cursor.moveToFirst() && cursor.getColumnCount() == 1 ? cursor.getString(0) : null;
        }
    }

    /** MediaPlayer's view of a data source: its real duration, or the IOException Android throws. */
    private static ShadowMediaPlayer.MediaInfo mediaInfo(String source) {
        String path = path(source);
        // A content uri without a _data row, such as a FileProvider one, fails here with ENOENT,
        // while a real MediaPlayer opens any content uri through the ContentResolver.
        if (path == null || !new File(path).canRead()) {
            throw Phone.<RuntimeException>sneaky(new java.io.FileNotFoundException(path + ": open failed: ENOENT (No such file or directory)"));
        }
        Probe probe = Probe.of(new File(path));
        if (probe == null) {
            throw Phone.<RuntimeException>sneaky(new IOException("Prepare failed.: status=0x1"));
        }
        return new ShadowMediaPlayer.MediaInfo(probe.durationMs, 0);
    }

    // ShadowMediaPlayer's setDataSource declares IOException, its media info provider cannot
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> T sneaky(Throwable e) throws T {
        throw (T) e;
    }

    /** Runs a host program; its standard output, or null when it fails. */
    static String run(String... command) {
        try {
            Process process = new ProcessBuilder(command).redirectError(ProcessBuilder.Redirect.DISCARD).start();
            String out = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            return process.waitFor() == 0 ? out : null;
        } catch (IOException | InterruptedException e) {
            return null;
        }
    }
}
