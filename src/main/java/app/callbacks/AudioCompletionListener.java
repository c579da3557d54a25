/*
 * Resets the AudioPlayer's play/pause button to the play image when the media player reaches the
 * end of its audio, so the button matches the stopped state.
 */
package app.callbacks;

import android.media.MediaPlayer;

import com.dorvoto.videocutter.videotomp3.audiotovideo.R;
import com.dorvoto.videocutter.videotomp3.audiotovideo.dorvoto.activity.AudioPlayer;

public class AudioCompletionListener implements MediaPlayer.OnCompletionListener {
    public final AudioPlayer player;

    public AudioCompletionListener(AudioPlayer player) {
        this.player = player;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        player.playButton.setImageResource(R.drawable.play);
    }
}
