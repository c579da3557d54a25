// Stand-in for mobile-ffmpeg's ExecuteCallback.
package ffmpeg;

public interface FFmpegExecuteCallback {
    /** Called on the main thread; returnCode is ffmpeg's exit code (0 success, 255 cancelled). */
    void onExecuted(long executionId, int returnCode);
}
