/*
 * MediaPlayer error listener for VideoCutterActivity that keeps no state and handles nothing.
 */
package app.callbacks;

import android.media.MediaPlayer;

import com.dorvoto.videocutter.videotomp3.audiotovideo.dorvoto.activity.VideoCutterActivity;

public class VideoPlayerErrorListener implements MediaPlayer.OnErrorListener {
    public VideoPlayerErrorListener(VideoCutterActivity videoCutterActivity) {
    }

    @Override // android.media.MediaPlayer.OnErrorListener
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        // false tells MediaPlayer the error was not handled, so it goes on to call the
        // OnCompletionListener.
        return false;
    }
}
