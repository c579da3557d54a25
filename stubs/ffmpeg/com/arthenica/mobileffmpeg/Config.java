// Stand-in for mobile-ffmpeg's Config: return codes, the statistics callback and cancelling of the
// jobs run by ffmpeg.FFmpegExecutor.
package com.arthenica.mobileffmpeg;

import ffmpeg.FFmpegExecutor;
import ffmpeg.FFmpegStatisticsCallback;

public class Config {
    public static final int RETURN_CODE_SUCCESS = 0;
    public static final int RETURN_CODE_CANCEL = 255;

    /** Receives the progress of every running job. */
    public static FFmpegStatisticsCallback statisticsCallback;

    /** Stops the job with this id (0: every running job); its execute callback then gets 255. */
    public static void nativeFFmpegCancel(long executionId) {
        // Destroys a separate process; mobile-ffmpeg's nativeFFmpegCancel is a native call that
        // cancels ffmpeg running inside the app.
        for (Long id : FFmpegExecutor.running.keySet()) {
            Process process = executionId == 0 || id == executionId ? FFmpegExecutor.running.remove(id) : null;
            if (process != null) {
                process.destroy();
            }
        }
    }
}
