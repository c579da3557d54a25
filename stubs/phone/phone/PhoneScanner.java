// Stand-in for the phone's media scanner service behind MediaScannerConnection: indexes the file
// (Phone.index) and calls back with its content uri on the main looper.
package phone;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import java.io.File;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

@Implements(MediaScannerConnection.class)
public class PhoneScanner {
    @RealObject
    private MediaScannerConnection connection;

    @Implementation
    protected static void scanFile(Context context, String[] paths, String[] mimeTypes, MediaScannerConnection.OnScanCompletedListener callback) {
        for (String path : paths) {
            Uri uri = Phone.index(new File(path));
            if (callback != null) {
                // Both scanFile calls here index at once and post the callback to the main looper,
                // while Android scans and calls back on a background thread.
                new Handler(Looper.getMainLooper()).post(() -> callback.onScanCompleted(path, uri));
            }
        }
    }

    @Implementation
    protected void connect() {
        client().onMediaScannerConnected();
    }

    @Implementation
    protected void scanFile(String path, String mimeType) {
        Uri uri = Phone.index(new File(path));
        new Handler(Looper.getMainLooper()).post(() -> client().onScanCompleted(path, uri));
    }

    private MediaScannerConnection.MediaScannerConnectionClient client() {
        return ReflectionHelpers.getField(connection, "mClient");
    }
}
