/*
 * Builds the strip of video-frame thumbnails for VideoTomp3Activity. run() samples six frames from
 * the activity's MediaMetadataRetriever at evenly spaced times and has Glide scale each to 80x80
 * into the shared frames list. It then switches to the UI thread to attach a horizontal, reversed
 * RecyclerView backed by a ThumbnailAdapter over that list. The retriever is released in that UI
 * step, so it must stay open until then.
 */
package app.callbacks;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.ThumbnailAdapter;

import com.dorvoto.videocutter.videotomp3.audiotovideo.R;
import com.dorvoto.videocutter.videotomp3.audiotovideo.dorvoto.activity.VideoTomp3Activity;

import java.util.List;

public class FrameThumbnailLoader implements Runnable {
    public final VideoTomp3Activity activity;
    public final long durationMs;
    /**
     * Receives each loaded Bitmap; the same list instance is handed to the ThumbnailAdapter.
     */
    public final List frames;

    public FrameThumbnailLoader(VideoTomp3Activity activity, long durationMs, List frames) {
        this.activity = activity;
        this.durationMs = durationMs;
        this.frames = frames;
    }

    @Override
    public void run() {
        long time = 0L;
        // getFrameAtTime() takes microseconds, so the millisecond duration is multiplied by 1000
        // and split into six steps. A 12000 ms video gives an interval of 2000000 µs, so frames
        // are sampled at 0, 2, 4, 6, 8 and 10 seconds.
        long interval = durationMs * 1000L / 6L;
        for (int i = 1; i <= 6; i++) {
            // OPTION_CLOSEST_SYNC returns the nearest sync frame, so a thumbnail can come from
            // slightly before or after the requested time.
            com.bumptech.glide.Glide.with(activity)
                    .asBitmap()
                    .load(activity.retriever.getFrameAtTime(time, MediaMetadataRetriever.OPTION_CLOSEST_SYNC))
                    .apply(new com.bumptech.glide.request.RequestOptions().override(80, 80))
                    .listener(new com.bumptech.glide.request.RequestListener() {
                        @Override
                        public boolean onResourceReady(Object resource, Object model, com.bumptech.glide.request.target.Target target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                            Bitmap bitmap = (Bitmap) resource;
                            frames.add(bitmap);
                            // Returning true tells Glide the resource was handled, so no target
                            // receives it and the list add is the only use of the bitmap.
                            return true;
                        }

                        @Override
                        public boolean onLoadFailed(@Nullable com.bumptech.glide.load.engine.GlideException exception, Object model, com.bumptech.glide.request.target.Target target, boolean isFirstResource) {
                            // Returning false leaves failure handling to Glide; nothing is added,
                            // so the list then holds fewer than six frames.
                            return false;
                        }
                    })
                    .submit();
            time += interval;
        }
        activity.runOnUiThread(new Runnable() {
            public void run() {
                try {
                    activity.imageRecyclerView = activity.findViewById(R.id.imagelistt);
                    ThumbnailAdapter adapter = new ThumbnailAdapter(frames, activity);
                    activity.imageRecyclerView.setHasFixedSize(true);
                    // The third argument reverses the layout, so the first frame is placed at the
                    // end side of the strip.
                    activity.imageRecyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, true));
                    activity.imageRecyclerView.setAdapter(adapter);
                    // Released only after the adapter is attached; no further frames can be read
                    // from this retriever afterwards.
                    activity.retriever.release();
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            }
        });
    }

    // Passes any throwable (such as the checked IOException of release()) on unchanged
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
