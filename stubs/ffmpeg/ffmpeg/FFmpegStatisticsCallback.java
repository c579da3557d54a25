// Stand-in for mobile-ffmpeg's StatisticsCallback (also named x.g_2); set in Config.b.
package ffmpeg;

public interface FFmpegStatisticsCallback {
    /** Called on the job's background thread. */
    void onStatistics(FFmpegStatistics statistics);
}
