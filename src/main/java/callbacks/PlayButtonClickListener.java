/*
 * Toggles the preview on VideoSlowFastActivity, driving its video view, play button image,
 * playhead bar and the progress handler that moves the playhead.
 */
package callbacks;

import android.view.View;

import com.dorvoto.videocutter.videotomp3.audiotovideo.R;
import com.dorvoto.videocutter.videotomp3.audiotovideo.dorvoto.activity.VideoSlowFastActivity;

/**
 * The motion screen's play toggle, as on the other video screens: pausing rewinds to the range
 * start, playing starts from it and shows the playhead.
 */
public class PlayButtonClickListener implements View.OnClickListener {
    public final VideoSlowFastActivity activity;

    public PlayButtonClickListener(VideoSlowFastActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The bars exist once the video is prepared; before that there is no range to play.
        if (activity.rangeSeekBar == null) {
            return;
        }
        // The seek comes before the check, so pausing and starting both leave the video at the
        // range start; with a range of 2000 to 5000, play always begins at 2000.
        activity.videoView.seekTo(activity.rangeSeekBar.getSelectedMinValue());
        if (activity.videoView.isPlaying()) {
            activity.videoView.pause();
            activity.playButton.setImageResource(R.drawable.play);
            activity.overlaySeekBar.setVisibility(View.INVISIBLE);
            return;
        }
        activity.videoView.start();
        // Puts the playhead at the current position, which is the range start just sought to.
        activity.overlaySeekBar.setSelectedMaxValue(activity.videoView.getCurrentPosition());
        // The flag keeps a second click from starting a second message loop on the handler.
        if (!activity.progressHandler.isUpdating) {
            activity.progressHandler.isUpdating = true;
            activity.progressHandler.sendEmptyMessage(0);
        }
        activity.playButton.setImageResource(R.drawable.poush);
        activity.overlaySeekBar.setVisibility(View.VISIBLE);
    }
}
