/*
 * An error listener for the slow/fast screen's player that takes no action of its own.
 */
package callbacks;

import android.media.MediaPlayer;

import com.dorvoto.videocutter.videotomp3.audiotovideo.dorvoto.activity.VideoSlowFastActivity;

public class VideoErrorListener implements MediaPlayer.OnErrorListener {
    public VideoErrorListener(VideoSlowFastActivity activity) {
    }

    // Like the cutter's and the MP3 screen's: false leaves the error to the video view.
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // MediaPlayer treats false as unhandled and then calls its completion listener.
        return false;
    }
}
