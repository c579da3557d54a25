/*
 * Turns FFmpeg statistics into progress on the slow/fast screen. Each callback moves to the
 * activity's UI thread, scales the statistics time against the expected duration, stores the
 * result in the activity's progressValue, and shows it, divided down, on the activity's circular
 * progress bar.
 */
package com.dorvoto.videocutter.videotomp3.audiotovideo.dorvoto.activity;

import android.annotation.SuppressLint;
import android.util.Log;

import ffmpeg.FFmpegStatistics;
import ffmpeg.FFmpegStatisticsCallback;

public class FrameProgressListener implements FFmpegStatisticsCallback {

    private final VideoSlowFastActivity activity;
    private final int durationMillis;

    public FrameProgressListener(VideoSlowFastActivity activity,int durationMillis) {
        this.activity = activity;
        this.durationMillis = durationMillis;
    }

    @Override
    public void onStatistics(FFmpegStatistics statistics) {
        // FFmpeg reports statistics off the main thread, and Android views may only be changed on
        // the UI thread, so all the work is posted there.
        activity.runOnUiThread(new Runnable() {
            @SuppressLint("SetTextI18n")
            @Override
            public void run() {

                // The time is divided by durationMillis/1000 and multiplied by 100, and the bar
                // gets that divided by 1,000,000 with integer division. For example, time 5000
                // with durationMillis 10 gives 5000 / 0.01 * 100 = 50,000,000, so the bar shows
                // 50.
                int progressInThousands =
                        (int) ((statistics.time / (float) (durationMillis / 1000.0f)) * 100);
                activity.progressValue = progressInThousands;


                activity.progressBar.setProgress(activity.progressValue/1000000);
                Log.e("aaaa", "apply:1 "+activity.progressValue/1000000);
                Log.d("mobile-ffmpeg", String.format("frame: %d, time: %d", statistics.frame, statistics.time));
            }
        });
    }
}
