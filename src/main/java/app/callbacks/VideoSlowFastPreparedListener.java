/*
 * Configures VideoSlowFastActivity once its video is prepared. It sets the range seek bars and the
 * start and end bounds, and leaves the video paused on a frame. isVisibleToUser chooses between a
 * full reset to the whole duration and restoring the existing startMs to endMs selection.
 */
package app.callbacks;

import android.media.MediaPlayer;

import com.dorvoto.videocutter.videotomp3.audiotovideo.dorvoto.activity.VideoSlowFastActivity;

public class VideoSlowFastPreparedListener implements MediaPlayer.OnPreparedListener {
    public final VideoSlowFastActivity activity;

    public VideoSlowFastPreparedListener(VideoSlowFastActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (activity.isVisibleToUser) {
            activity.startMs = 0;
            activity.endMs = mp.getDuration();

            activity.maxValue = mp.getDuration();

            activity.setupRangeSeekBars(0, activity.maxValue);
            // start() followed at once by pause() leaves the view paused, and the seek then places
            // it 300 ms in.
            activity.videoView.start();
            activity.videoView.pause();
            activity.videoView.seekTo(300);

        } else {
            // Keeps the earlier range: startMs 2000 and endMs 8000 restore those handle positions,
            // and the paused frame sits at 2000 ms.
            activity.setupRangeSeekBars(activity.startMs, activity.endMs);

            activity.videoView.start();
            activity.videoView.pause();
            activity.videoView.seekTo(activity.startMs);
        }

    }
}
