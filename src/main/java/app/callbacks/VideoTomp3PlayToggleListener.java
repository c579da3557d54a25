/*
 * Play/pause toggle for a video with a selectable range. Pausing rewinds to the start of the
 * range; playing starts from there and makes sure the playback handler has been sent its first
 * message.
 */
package app.callbacks;

import android.view.View;
import android.widget.VideoView;

import com.dorvoto.videocutter.videotomp3.audiotovideo.R;
import com.dorvoto.videocutter.videotomp3.audiotovideo.dorvoto.activity.VideoTomp3Activity;

public class VideoTomp3PlayToggleListener implements View.OnClickListener {

    public final VideoTomp3Activity videoActivity;

    public VideoTomp3PlayToggleListener(VideoTomp3Activity videoActivity) {
        this.videoActivity = videoActivity;
    }

    @Override
    public void onClick(View v) {
        if (this.videoActivity.videoView.isPlaying()) {
            this.videoActivity.videoView.pause();
            VideoView videoView = this.videoActivity.videoView;
            if (!(videoView == null || this.videoActivity.rangeSeekBar == null)) {
                // The range minimum is a boxed number, unboxed with intValue() for seekTo().
                videoView.seekTo(this.videoActivity.rangeSeekBar.getSelectedMinValue().intValue());
            }
            this.videoActivity.playButton.setImageResource(R.drawable.play);
            // The playhead hides but keeps its layout space.
            this.videoActivity.playheadSeekBar.setVisibility(View.INVISIBLE);
            // Returns so that only one of the two branches runs per click.
            return;
        }
        VideoView videoView = this.videoActivity.videoView;
        // Unlike the cutter's toggle, start() and the playhead update happen only inside this
        // check, while the handler and icon changes below run regardless.
        if (!(videoView == null || this.videoActivity.rangeSeekBar == null)) {
            videoView.seekTo(this.videoActivity.rangeSeekBar.getSelectedMinValue().intValue());
            this.videoActivity.videoView.start();
            this.videoActivity.playheadSeekBar.setSelectedMaxValue(Integer.valueOf(this.videoActivity.videoView.getCurrentPosition()));
        }
        // The flag is set before sending, so a click while it holds sends no second message.
        if (!this.videoActivity.playbackHandler.isScheduled) {
            this.videoActivity.playbackHandler.isScheduled = true;
            this.videoActivity.playbackHandler.sendEmptyMessage(0);
        }
        this.videoActivity.playButton.setImageResource(R.drawable.poush);
        this.videoActivity.playheadSeekBar.setVisibility(View.VISIBLE);
    }
}
