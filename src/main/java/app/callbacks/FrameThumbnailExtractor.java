/*
 * Samples six frames from the activity's MediaMetadataRetriever at even steps from time 0. Each
 * bitmap goes to Glide for an 80x80 load whose listener is a ThumbnailCollector on the shared
 * list. An ActivityTaskRunnable is then posted to the UI thread to show the list and release the
 * retriever.
 */
package app.callbacks;

import com.dorvoto.videocutter.videotomp3.audiotovideo.dorvoto.activity.VideoSlowFastActivity;

import com.bumptech.glide.request.RequestOptions;

import java.util.List;
import java.util.Objects;

public final class FrameThumbnailExtractor implements Runnable {
    public final VideoSlowFastActivity activity;
    public final long durationMs;
    public final List thumbnails;

    @Override // java.lang.Runnable
    public final void run() {
        VideoSlowFastActivity videoSlowFastActivity = this.activity;
        long duration = this.durationMs;
        List list = this.thumbnails;
        int defaultIndex = VideoSlowFastActivity.DEFAULT_INDEX;
        Objects.requireNonNull(videoSlowFastActivity);
        long frameTime = 0;
        // Six evenly spaced frames; getFrameAtTime takes microseconds
        long frameStep = (1000 * duration) / 6;
        for (int i = 1; i <= 6; i++) {
            com.bumptech.glide.Glide.with(videoSlowFastActivity).asBitmap().load(videoSlowFastActivity.retriever.getFrameAtTime(frameTime, 2)).apply(new RequestOptions().override(80, 80)).listener(new ThumbnailCollector(videoSlowFastActivity, list)).submit();
            // With durationMs 12000 the step is 2,000,000 µs, giving frames at 0, 2, 4, 6, 8 and
            // 10 s; the end of the video is never sampled.
            frameTime += frameStep;
        }
        // Posted only after every getFrameAtTime call, since the posted task releases the
        // retriever.
        videoSlowFastActivity.runOnUiThread(new ActivityTaskRunnable(videoSlowFastActivity, list));
    }

    public FrameThumbnailExtractor(VideoSlowFastActivity videoSlowFastActivity, long durationMs, List list) {
        this.activity = videoSlowFastActivity;
        this.durationMs = durationMs;
        this.thumbnails = list;
    }
}
