/*
 * A scan-completed callback that sends the scanned file's content uri out through an ACTION_SEND
 * chooser. The subject is used both as the extra and as the chooser title. The public constructor
 * fixes the MIME type to video, and subclasses pass another type through the protected one.
 */
package statussaver;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;

import com.dorvoto.videocutter.videotomp3.audiotovideo.dorvoto.VideoPlayerActivity;

/**
 * Once a player's file is scanned, offers its media store uri to any app through a share chooser:
 * the video player's video here, the audio player's sound in AudioScanCompletedListener.
 */
public class ShareScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public final Activity activity;
    public final String subject;
    public final String type;

    public ShareScanListener(VideoPlayerActivity activity, String subject) {
        this(activity, subject, "video/*");
    }

    protected ShareScanListener(Activity activity, String subject, String type) {
        this.activity = activity;
        this.subject = subject;
        this.type = type;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(type);
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        // EXTRA_STREAM carries the uri the scanner returned, not the file path, so the receiving
        // app reads the file through the media store.
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        activity.startActivity(Intent.createChooser(intent, subject));
    }
}
