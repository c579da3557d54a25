// Stand-in for mobile-ffmpeg's Statistics.
package ffmpeg;

/**
 * Only frame and time; mobile-ffmpeg's Statistics also carries size, bitrate, speed, video fps and
 * video quality.
 */
public class FFmpegStatistics {
    /** Frames written so far (0 for audio-only jobs). */
    public final int frame;
    /** Output time reached, in milliseconds. */
    public final int time;

    public FFmpegStatistics(int frame, int time) {
        this.frame = frame;
        this.time = time;
    }
}
