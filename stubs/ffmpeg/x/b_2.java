// Stand-in for mobile-ffmpeg's ExecuteCallback under its short name: an ffmpeg.FFmpegExecuteCallback.
package x;

import ffmpeg.FFmpegExecuteCallback;

public interface b_2 extends FFmpegExecuteCallback {
    void a(long executionId, int returnCode);

    @Override
    default void onExecuted(long executionId, int returnCode) {
        a(executionId, returnCode);
    }
}
