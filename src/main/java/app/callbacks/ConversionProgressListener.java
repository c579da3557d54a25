/*
 * Turns FFmpeg statistics into a percentage for VideoCutterActivity's circular progress bar. Each
 * onStatistics call posts the work to the UI thread, where the encoded time is scaled against
 * duration into pendingCount (percent times 1000) and the bar is set to pendingCount divided by
 * 1000.
 */
package app.callbacks;

import android.util.Log;

import com.dorvoto.videocutter.videotomp3.audiotovideo.dorvoto.activity.VideoCutterActivity;

import ffmpeg.FFmpegStatistics;
import ffmpeg.FFmpegStatisticsCallback;

public class ConversionProgressListener implements FFmpegStatisticsCallback {
    public final VideoCutterActivity activity;
    /**
     * Total length that statistics time is compared against; the formula divides it by 1000.
     */
    public final int duration;

    public ConversionProgressListener(VideoCutterActivity videoCutterActivity, int duration) {
        this.activity = videoCutterActivity;
        this.duration = duration;
    }

    @Override // ffmpeg.FFmpegStatisticsCallback
    public void onStatistics(final FFmpegStatistics ffmpegStatistics) {
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ConversionProgressListener listener = ConversionProgressListener.this;
                // Scale the encoded time against the total duration for the progress bar
                listener.activity.pendingCount = (int)(((float)ffmpegStatistics.time) / ((float)listener.duration / 1000.0f) * 100.0f);

                Log.e("aaaa", new StringBuilder("apply:1 ").append(ConversionProgressListener.this.activity.pendingCount / 1000).toString());

                VideoCutterActivity activity = ConversionProgressListener.this.activity;
                // With time 5000 and duration 10000, pendingCount = 5000 / 10 * 100 = 50000 and
                // the bar shows 50000 / 1000 = 50. A duration of 0 divides by zero in float, and
                // the cast gives Integer.MAX_VALUE, or 0 when time is also 0.
                activity.circleProgressBar.setProgress(activity.pendingCount / 1000);

                Log.d("mobile-ffmpeg", String.format("frame: %d, time: %d", new Object[]{
                    Integer.valueOf(ffmpegStatistics.frame),
                    Integer.valueOf(ffmpegStatistics.time)
                }));
            }
        });
    }
}
