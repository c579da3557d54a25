/*
 * Starts the mixer's video player, and also its separate audio player when an audio track was
 * chosen.
 */
package app.callbacks;

import android.media.MediaPlayer;
import android.util.Log;

import com.dorvoto.videocutter.videotomp3.audiotovideo.dorvoto.activity.DorvoTo;

public class MixerPlaybackRunnable implements Runnable {
    public final DorvoTo mixer;

    public MixerPlaybackRunnable(DorvoTo mixer) {
        this.mixer = mixer;
    }

    @Override
    public void run() {
        // Checked first so an already playing video is left running.
        if (!this.mixer.videoPlayer.isPlaying()) {
            this.mixer.videoPlayer.start();
        }
        // Audio starts only when both audioPath and audioPlayer are set, and with no isPlaying
        // check.
        if (this.mixer.audioPath != null) {
            MediaPlayer audioPlayer = this.mixer.audioPlayer;
            if (audioPlayer != null) {
                audioPlayer.start();
                Log.e("aaaa", "startPlaying:audiopath4 ");
                Log.e("aaaa", "startPlaying:audiopath2 ");
            }
        }
    }
}
