/*
 * Builds a strip of six thumbnails for a video. It pulls frames at evenly spaced times from the
 * activity's retriever and sends each through Glide, scaled to 80 by 80, into the shared frames
 * list. On the UI thread it then binds that list to the recycler view and releases the retriever.
 */
package app.callbacks;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dorvoto.videocutter.videotomp3.audiotovideo.R;
import com.dorvoto.videocutter.videotomp3.audiotovideo.dorvoto.activity.VideoCutterActivity;

import app.adapters.ThumbnailAdapter;

import java.util.List;

public class FrameExtractRunnable implements Runnable {
    public final VideoCutterActivity cutterActivity;
    public final long durationMs;
    public final List frames;

    public FrameExtractRunnable(VideoCutterActivity cutterActivity, long durationMs, List frames) {
        this.cutterActivity = cutterActivity;
        this.durationMs = durationMs;
        this.frames = frames;
    }

    @Override
    public void run() {
        // The step is durationMs times 1000 split six ways with integer division. For 12000 it is
        // 2,000,000, giving times 0, 2,000,000 and so on up to 10,000,000, so the last frame is at
        // five sixths and never at the end.
        long intervalMs = this.durationMs * 1000 / 6;
        long timeUs = 0L;
        for (int i = 1; i <= 6; i++) {
            // getFrameAtTime runs here on the calling thread, while submit() only queues the Glide
            // load and returns, so all six frames are taken before the UI step is posted.
            com.bumptech.glide.Glide.with(cutterActivity).asBitmap().load(this.cutterActivity.retriever.getFrameAtTime(timeUs, 2)).apply(new com.bumptech.glide.request.RequestOptions().override(80, 80)).listener(new com.bumptech.glide.request.RequestListener() {
                // Bitmaps reach frames only through onResourceReady(). onLoadFailed() adds nothing, so
                // the list can hold fewer than six.
                @Override
                public boolean onResourceReady(Object resource, Object model, com.bumptech.glide.request.target.Target target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                    Bitmap bitmap = (Bitmap) resource;
                    FrameExtractRunnable.this.frames.add(bitmap);
                    // Returning true tells Glide the resource is handled, so no target gets it and
                    // the list is its only destination.
                    return true;
                }

                @Override
                public boolean onLoadFailed(@Nullable com.bumptech.glide.load.engine.GlideException e, Object o, com.bumptech.glide.request.target.Target target, boolean b) {
                    return false;
                }
            }).submit();
            timeUs += intervalMs;
        }

        this.cutterActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    FrameExtractRunnable.this.cutterActivity.recyclerView = FrameExtractRunnable.this.cutterActivity.findViewById(R.id.imagelistt);
                    // The adapter gets the same list object that the Glide callbacks append to, so
                    // its size at this point depends on which loads have finished.
                    ThumbnailAdapter adapter = new ThumbnailAdapter(frames, FrameExtractRunnable.this.cutterActivity);
                    FrameExtractRunnable.this.cutterActivity.recyclerView.setHasFixedSize(true);
                    // Orientation 0 is horizontal, and true reverses the item order.
                    FrameExtractRunnable.this.cutterActivity.recyclerView.setLayoutManager(new LinearLayoutManager(FrameExtractRunnable.this.cutterActivity, 0, true));
                    FrameExtractRunnable.this.cutterActivity.recyclerView.setAdapter(adapter);

                    // Released only here, after the loop, since every getFrameAtTime call comes
                    // before this post.
                    FrameExtractRunnable.this.cutterActivity.retriever.release();
                } catch (Throwable thrown) {
                    throw rethrowUnchecked(thrown);
                }
            }
        });
    }

    // Passes checked exceptions from release() on without wrapping them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
