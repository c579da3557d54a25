/*
 * Builds and prepares a MediaPlayer for Music_Edit's input file on its own thread and hands it
 * over only after prepare succeeds.
 */
package callbacks;

import android.media.MediaPlayer;
import android.util.Log;

import com.dorvoto.videocutter.videotomp3.audiotovideo.dorvoto.activity.Music_Edit;

/**
 * Prepares the audio cutter's player on the file off the main thread. Until it is ready (or if it
 * fails) the cutter has no player and its play button does nothing.
 */
public class WaveformLoadThread extends Thread {
    public final Music_Edit edit;

    public WaveformLoadThread(Music_Edit edit) {
        this.edit = edit;
    }

    @Override
    public void run() {
        try {
            MediaPlayer player = new MediaPlayer();
            player.setDataSource(edit.inputPath);
            player.prepare();
            // Assigned last, so the field is never set to a player that failed to prepare.
            edit.mediaPlayer = player;
        } catch (Exception e) {
            // A failure is only logged; mediaPlayer keeps its earlier value.
            Log.e("Music_Edit", "player: " + e);
        }
    }
}
