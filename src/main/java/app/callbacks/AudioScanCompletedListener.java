package app.callbacks;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;

import com.dorvoto.videocutter.videotomp3.audiotovideo.dorvoto.activity.AudioPlayer;

/**
 * Once the audio file is scanned, offers its media store uri to any app through a share chooser.
 */
public class AudioScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {
    public final AudioPlayer player;
    public final String subject;

    public AudioScanCompletedListener(AudioPlayer player, String subject) {
        this.player = player;
        this.subject = subject;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("audio/*");
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        player.startActivity(Intent.createChooser(intent, subject));
    }
}
