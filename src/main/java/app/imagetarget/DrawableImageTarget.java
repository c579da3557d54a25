package app.imagetarget;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.Nullable;

/**
 * An {@link ImageViewTarget} that displays a {@link Drawable} in an {@link ImageView}.
 */
public class DrawableImageTarget extends ImageViewTarget {
    @Override
    public void setResource(@Nullable Object resource) {
        // A non-null resource must be a Drawable or the cast throws. Null passes and clears the
        // image.
        Drawable drawable = (Drawable) resource;
        ((ImageView)this.view).setImageDrawable(drawable);
    }

    public DrawableImageTarget(ImageView view) {
        super(view);
    }
}
