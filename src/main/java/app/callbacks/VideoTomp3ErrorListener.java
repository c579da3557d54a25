/*
 * Error listener for VideoTomp3Activity's player. It returns false, so MediaPlayer treats every
 * error as unhandled and then calls its completion listener.
 */
package app.callbacks;

import android.media.MediaPlayer;

import com.dorvoto.videocutter.videotomp3.audiotovideo.dorvoto.activity.VideoTomp3Activity;

public class VideoTomp3ErrorListener implements MediaPlayer.OnErrorListener {
    public VideoTomp3ErrorListener(VideoTomp3Activity activity) {
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        return false;
    }
}
