/*
 * Runnable that releases the retriever held by the cutter activity and rethrows anything release()
 * throws.
 */
package app.callbacks;

import com.dorvoto.videocutter.videotomp3.audiotovideo.dorvoto.activity.VideoCutterActivity;

import java.util.Objects;

public class VideoCutterReleaseRunnable implements Runnable {
    public final VideoCutterActivity cutterActivity;
    public final Exception exception;

    public VideoCutterReleaseRunnable(VideoCutterActivity cutterActivity, Exception e) {
        this.cutterActivity = cutterActivity;
        this.exception = e;
    }

    @Override
    public void run() {
        try {
            // FrameExtractRunnable also releases this same field after binding the thumbnails.
            this.cutterActivity.retriever.release();
            Objects.toString(exception);
        } catch (Throwable thrown) {
            // Any Throwable, checked ones included, leaves run() unwrapped, so a failure here
            // surfaces on whichever thread runs this.
            throw rethrowUnchecked(thrown);
        }
    }

    // Passes checked exceptions from release() on without wrapping them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
