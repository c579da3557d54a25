/*
 * A Glide listener that diverts each loaded frame into a list the motion screen shares with its
 * thumbnail strip, instead of letting Glide place it in a view. The list is held by reference, so
 * the screen sees every frame added.
 */
package app.callbacks;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.dorvoto.videocutter.videotomp3.audiotovideo.dorvoto.activity.VideoSlowFastActivity;

import java.util.List;

/**
 * Adds each frame Glide delivers for the motion screen to its thumbnail list, as the cutter's and
 * the MP3 screen's own listeners do. A failed frame adds nothing.
 */
public class ThumbnailCollector implements RequestListener<Bitmap> {
    public final VideoSlowFastActivity activity;
    public final List<Bitmap> thumbnails;

    public ThumbnailCollector(VideoSlowFastActivity activity, List<Bitmap> thumbnails) {
        this.activity = activity;
        this.thumbnails = thumbnails;
    }

    @Override
    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
        thumbnails.add(resource);
        // Returning true marks the resource as handled, so Glide does not also pass it to the
        // target.
        return true;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
        // Returning false lets Glide go on to the target's own failure handling.
        return false;
    }
}
