/*
 * Toggles playback of the AudioPlayer's media player on each click and swaps the button image to
 * match, showing the play image while paused and the pause image while playing.
 */
package app.callbacks;

import android.view.View;

import com.dorvoto.videocutter.videotomp3.audiotovideo.R;
import com.dorvoto.videocutter.videotomp3.audiotovideo.dorvoto.activity.AudioPlayer;

public class AudioPlayPauseClickListener implements View.OnClickListener {
    public final AudioPlayer player;

    public AudioPlayPauseClickListener(AudioPlayer player) {
        this.player = player;
    }

    @Override
    public void onClick(View view) {
        // isPlaying() decides the branch, so a paused or finished player is started again.
        if (player.mediaPlayer != null && player.mediaPlayer.isPlaying()) {
            player.mediaPlayer.pause();
            player.playButton.setImageResource(R.drawable.play);
        } else {
            player.playButton.setImageResource(R.drawable.poush);
            player.mediaPlayer.start();
        }
    }
}
