/*
 * Lets the user scrub the AudioPlayer's audio by dragging its seek bar. Only user-made changes
 * seek, so progress set from code does not feed back into seekTo().
 */
package app.callbacks;

import android.widget.SeekBar;

import com.dorvoto.videocutter.videotomp3.audiotovideo.dorvoto.activity.AudioPlayer;

public class AudioSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final AudioPlayer player;

    public AudioSeekBarListener(AudioPlayer player) {
        this.player = player;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            player.mediaPlayer.seekTo(progress);
            // The bar is set to the position the player actually reached, which can differ from
            // the requested progress.
            player.seekBar.setProgress(player.mediaPlayer.getCurrentPosition());
        }
    }

    @Override public void onStartTrackingTouch(SeekBar seekBar) {}
    @Override public void onStopTrackingTouch(SeekBar seekBar) {}
}
