/*
 * Asks the system media scanner to index one file. The constructor stores the file and connects,
 * the connection callback requests the scan, and the completion callback disconnects.
 */
package app.media;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

import java.io.File;

public class MediaScanNotifier implements MediaScannerConnection.MediaScannerConnectionClient {

    public MediaScannerConnection scanner;
    public File file;

    public MediaScanNotifier(Context context, File file) {
        // file must be set before connect, because the connection callback reads it.
        this.file = file;
        this.scanner = new MediaScannerConnection(context, this);
        scanner.connect();
    }

    @Override
    public void onMediaScannerConnected() {
        scanner.scanFile(file.getAbsolutePath(), null);
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        scanner.disconnect();
    }

}
