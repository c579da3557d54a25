// Stand-in for mobile-ffmpeg's StatisticsCallback; set in Config.statisticsCallback.
package ffmpeg;

public interface FFmpegStatisticsCallback {
    /** Called on the job's background thread. */
    void onStatistics(FFmpegStatistics statistics);
}
