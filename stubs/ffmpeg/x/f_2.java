// Stand-in for mobile-ffmpeg's Statistics under its short name: an ffmpeg.FFmpegStatistics.
package x;

import ffmpeg.FFmpegStatistics;

public class f_2 extends FFmpegStatistics {
    public f_2(int frame, int time) {
        super(frame, time);
    }
}
