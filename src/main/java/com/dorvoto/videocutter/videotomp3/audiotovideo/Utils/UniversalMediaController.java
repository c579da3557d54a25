/*
 * Builds a horizontal control bar in code (a play/pause image, a seek bar filling the remaining
 * width, and a time label) and binds it to one UniversalVideoView. The view arrives through
 * setVideoView, which refreshes at once; until then update returns without touching anything.
 * Clicks and user drags call into the video view. update reads play state, duration and position
 * back from it, both when asked and from a ticker that runs between attach and detach.
 */
package com.dorvoto.videocutter.videotomp3.audiotovideo.Utils;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dorvoto.videocutter.videotomp3.audiotovideo.R;

import java.util.Locale;

/**
 * The bar under the video player's view: play/pause, a seek bar and "position / duration". It
 * follows the playback twice a second while on screen.
 */
public class UniversalMediaController extends LinearLayout {
    private final ImageView playButton;
    private final SeekBar seekBar;
    private final TextView timeView;
    private UniversalVideoView videoView;
    /**
     * Re-posts itself after each update, so one post starts a loop that only removeCallbacks ends.
     */
    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            update();
            postDelayed(this, 500);
        }
    };

    public UniversalMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(0x99000000);
        // 40 dp converted to pixels: with a density of 2.0 the button is 80 × 80 px.
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        playButton = new ImageView(context);
        playButton.setImageResource(R.drawable.play);
        playButton.setContentDescription("Play");
        addView(playButton, new LayoutParams(size, size));
        seekBar = new SeekBar(context);
        // Width 0 with weight 1 lets the seek bar take whatever the button and the time label
        // leave.
        addView(seekBar, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        timeView = new TextView(context);
        timeView.setTextColor(Color.WHITE);
        addView(timeView);

        playButton.setOnClickListener(v -> {
            if (videoView.isPlaying()) {
                videoView.pause();
            } else {
                videoView.start();
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // setProgress calls from update also land here, so only user drags seek; otherwise
                // every refresh would seek the player back to where it already is.
                if (fromUser) {
                    videoView.seekTo(progress);
                    update();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
    }

    public void setVideoView(UniversalVideoView videoView) {
        this.videoView = videoView;
        update();
    }

    public void update() {
        if (videoView == null) {
            return;
        }
        playButton.setImageResource(videoView.isPlaying() ? R.drawable.poush : R.drawable.play);
        // Max and progress are both in milliseconds, so a dragged progress value goes straight to
        // seekTo; before preparation both are 0.
        seekBar.setMax(videoView.getDuration());
        seekBar.setProgress(videoView.getCurrentPosition());
        timeView.setText(format(videoView.getCurrentPosition()) + " / " + format(videoView.getDuration()));
    }

    /**
     * Whole minutes and zero-padded seconds, dropping the remainder: 125,999 ms gives 125 s, shown
     * as 2:05. Minutes are not folded into hours, so 3,700,000 ms shows 61:40.
     */
    private static String format(int millis) {
        int seconds = millis / 1000;
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The ticker runs only while the bar is attached; removeCallbacks on detach stops the
        // polling.
        post(ticker);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(ticker);
    }
}
