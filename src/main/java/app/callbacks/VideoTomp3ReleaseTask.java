/*
 * Releases the VideoTomp3Activity's MediaMetadataRetriever when run, passing anything thrown by
 * release() on through rethrow() without wrapping.
 */
package app.callbacks;

import com.dorvoto.videocutter.videotomp3.audiotovideo.dorvoto.activity.VideoTomp3Activity;

import java.util.Objects;

public class VideoTomp3ReleaseTask implements Runnable {
    public final VideoTomp3Activity activity;
    public final Exception error;

    public VideoTomp3ReleaseTask(VideoTomp3Activity activity, Exception error) {
        this.activity = activity;
        this.error = error;
    }

    @Override
    public void run() {
        try {
            // Once released, the retriever cannot supply frames, so this task must come after
            // every read from it.
            activity.retriever.release();
            Objects.toString(error);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Passes any throwable (such as the checked IOException of release()) on unchanged
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
