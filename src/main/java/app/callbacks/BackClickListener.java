/*
 * Holds the player only to forward each click to its onBackPressed, so the arrow and the system
 * back key run the same code.
 */
package app.callbacks;

import android.view.View;

import com.dorvoto.videocutter.videotomp3.audiotovideo.dorvoto.activity.AudioPlayer;

/**
 * The audio player's back arrow acts like the system back key.
 */
public class BackClickListener implements View.OnClickListener {
    public final AudioPlayer player;

    public BackClickListener(AudioPlayer player) {
        this.player = player;
    }

    @Override
    public void onClick(View view) {
        player.onBackPressed();
    }
}
