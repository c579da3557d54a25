/*
 * On click, asks the media scanner to index the AudioPlayer's current audio file, and hands the
 * result to an AudioScanCompletedListener tagged "Share" that runs once scanning completes.
 */
package app.callbacks;

import android.media.MediaScannerConnection;
import android.view.View;

import com.dorvoto.videocutter.videotomp3.audiotovideo.dorvoto.activity.AudioPlayer;

public class AudioShareClickListener implements View.OnClickListener {
    public final AudioPlayer player;

    public AudioShareClickListener(AudioPlayer player) {
        this.player = player;
    }

    @Override
    public void onClick(View view) {
        String audioPath = player.audioPath;
        MediaScannerConnection.scanFile(player, new String[]{audioPath}, (String[]) null, new AudioScanCompletedListener(player, "Share"));
    }
}
