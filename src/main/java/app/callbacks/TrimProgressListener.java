/*
 * Turns ffmpeg progress statistics from a Music_Edit trim into UI updates. Each callback moves to
 * the UI thread and stores a scaled ratio of processed time to the total duration in
 * edit.duration. It then moves the circular progress bar when the derived value is in range;
 * totalDurationMs is fixed at construction.
 */
package app.callbacks;

import android.util.Log;

import com.dorvoto.videocutter.videotomp3.audiotovideo.dorvoto.activity.Music_Edit;

import ffmpeg.FFmpegStatistics;
import ffmpeg.FFmpegStatisticsCallback;

public class TrimProgressListener implements FFmpegStatisticsCallback {
    public final Music_Edit edit;
    public final int totalDurationMs;

    public TrimProgressListener(Music_Edit edit, int totalDurationMs) {
        this.edit = edit;
        this.totalDurationMs = totalDurationMs;
    }

    @Override
    public void onStatistics(FFmpegStatistics statistics) {
        // The view work goes through runOnUiThread, so it runs on the UI thread whichever thread
        // delivers the statistics.
        edit.runOnUiThread(new Runnable() {
            public void run() {
                float time = (float) statistics.time;
                // scaledPercent is the ratio times 100, and the bar then gets a further division by 1000.
                // For example, time = 30000 over 60 gives scaledPercent = 50000 and progress 50.
                int scaledPercent = (int) ((time / ((float) totalDurationMs)) * 100.0f);
                edit.duration = scaledPercent;
                int i = scaledPercent / 1000;
                int duration = totalDurationMs;
                // The update is skipped for a zero total and for values above 100. With a zero
                // total the float division gives infinity or NaN, which the int cast turns into
                // Integer.MAX_VALUE or 0.
                if (duration != 0 && i <= 100) {
                    edit.circularProgressBar.setProgress(i);
                }
                Log.e("aaaa", "duration:= " + edit.duration);
                Log.e("aaaa", String.format("frame: %d, time: %d", new Object[]{Integer.valueOf(statistics.frame), Integer.valueOf(statistics.time)}));
            }
        });
    }
}
