// Stand-in for mobile-ffmpeg's StatisticsCallback under its short name: an
// ffmpeg.FFmpegStatisticsCallback, so it can be set in Config.b.
package x;

import ffmpeg.FFmpegStatistics;
import ffmpeg.FFmpegStatisticsCallback;

public interface g_2 extends FFmpegStatisticsCallback {
    void a(f_2 statistics);

    @Override
    default void onStatistics(FFmpegStatistics statistics) {
        a(new f_2(statistics.frame, statistics.time));
    }
}
