// Stand-in for mobile-ffmpeg's FFmpeg under its short name: the same executor as ffmpeg.FFmpegExecutor.
package x;

import java.util.concurrent.atomic.AtomicLong;

import ffmpeg.FFmpegExecutor;

public class c_2 extends FFmpegExecutor {
    /** The execution id counter, FFmpegExecutor.idCounter. */
    public static final AtomicLong a = idCounter;

    public static long a(String[] arguments, b_2 callback) {
        return executeAsync(arguments, callback);
    }
}
