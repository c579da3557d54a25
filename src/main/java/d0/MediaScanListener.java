/*
 * One stateless instance is shared by every scan request, and it only logs the path it is given.
 */
package d0;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

/**
 * The scan after a delete: the scanner drops the gone file from the media store, nothing is left to
 * do here.
 */
public final class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    /**
     * It has no fields, so a single instance serves all callers.
     */
    public static final MediaScanListener INSTANCE = new MediaScanListener();

    @Override
    public void onScanCompleted(String path, Uri uri) {
        Log.e("aaaa", "onScanCompleted: " + path);
    }
}
