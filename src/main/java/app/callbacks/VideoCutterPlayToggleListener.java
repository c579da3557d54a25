/*
 * Play/pause toggle for the trimming screen: each click flips the video between paused and
 * playing, always from the start of the selected range, and swaps the button icon and the
 * playhead's visibility.
 */
package app.callbacks;

import android.view.View;

import com.dorvoto.videocutter.videotomp3.audiotovideo.R;
import com.dorvoto.videocutter.videotomp3.audiotovideo.dorvoto.activity.VideoCutterActivity;

public class VideoCutterPlayToggleListener implements View.OnClickListener {

    public final VideoCutterActivity activity;

    public VideoCutterPlayToggleListener(VideoCutterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.videoView.isPlaying()) {
            activity.videoView.pause();
            if (activity.videoView != null && activity.rangeSeekBar != null) {
                // Seeking back on pause makes the next play start at the selected start rather
                // than where it stopped.
                activity.videoView.seekTo(activity.rangeSeekBar.getSelectedMinValue());
            }
            activity.playButton.setImageResource(R.drawable.play);
            activity.playheadSeekBar.setVisibility(View.INVISIBLE);
        } else {
            if (activity.videoView != null && activity.rangeSeekBar != null) {
                activity.videoView.seekTo(activity.rangeSeekBar.getSelectedMinValue());
            }
            activity.videoView.start();
            // The playhead's max marker is placed at the current position right after the seek.
            activity.playheadSeekBar.setSelectedMaxValue(activity.videoView.getCurrentPosition());

            // Same once-only guard as in BackgroundTaskRunnable: the flag is set before the
            // message, so repeated plays queue no more.
            if (!activity.playbackHandler.isScheduled) {
                activity.playbackHandler.isScheduled = true;
                activity.playbackHandler.sendEmptyMessage(0);
            }

            activity.playButton.setImageResource(R.drawable.poush);
            activity.playheadSeekBar.setVisibility(View.VISIBLE);
        }
    }
}
