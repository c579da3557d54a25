/*
 * Handles the prepared event of VideoCutterActivity's player: it sizes the trim seek bars through
 * setupSeekBars and leaves the video paused at a chosen position.
 */
package app.callbacks;

import android.media.MediaPlayer;

import com.dorvoto.videocutter.videotomp3.audiotovideo.dorvoto.activity.VideoCutterActivity;

public class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    public final VideoCutterActivity activity;

    public VideoPreparedListener(VideoCutterActivity videoCutterActivity) {
        this.activity = videoCutterActivity;
    }

    @Override // android.media.MediaPlayer.OnPreparedListener
    public void onPrepared(MediaPlayer mediaPlayer) {
        // First preparation selects the whole video; later ones restore the chosen range
        if (this.activity.isActive) {
            this.activity.rangeStartMs = 0;
            this.activity.rangeEndMs = mediaPlayer.getDuration();
            // getDuration is in milliseconds, so a 90-second clip gives a range of 0 to 90000.
            this.activity.durationMs = mediaPlayer.getDuration();
            VideoCutterActivity videoCutterActivity = this.activity;
            videoCutterActivity.setupSeekBars(0, videoCutterActivity.durationMs);
            // start followed at once by pause leaves the video paused, and seekTo then sets the
            // position shown.
            this.activity.videoView.start();
            this.activity.videoView.pause();
            this.activity.videoView.seekTo(300);
            return;
        }
        this.activity.setupSeekBars(this.activity.rangeStartMs, this.activity.rangeEndMs);
        this.activity.videoView.start();
        this.activity.videoView.pause();
        // Seeks to the stored range start, for example 15000 for a cut that begins at 15 s.
        this.activity.videoView.seekTo(this.activity.rangeStartMs);
    }
}
