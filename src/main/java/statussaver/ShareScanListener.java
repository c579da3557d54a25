package statussaver;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;

import com.dorvoto.videocutter.videotomp3.audiotovideo.dorvoto.VideoPlayerActivity;

/**
 * Once the video player's file is scanned, offers its media store uri to any app through a share
 * chooser.
 */
public class ShareScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public final VideoPlayerActivity activity;
    public final String subject;

    public ShareScanListener(VideoPlayerActivity activity, String subject) {
        this.activity = activity;
        this.subject = subject;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("video/*");
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        activity.startActivity(Intent.createChooser(intent, subject));
    }
}
