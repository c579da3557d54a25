package app.imagetarget;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * An {@link ImageViewTarget} that displays a {@link Bitmap} in an {@link android.widget.ImageView}.
 */
public class BitmapImageTarget extends ImageViewTarget {
    @Override
    public void setResource(Object resource) {
        // Null from applyResource(null) passes the cast and empties the view. Other non-Bitmaps
        // throw.
        Bitmap bitmap = (Bitmap) resource;
        ((ImageView) this.view).setImageBitmap(bitmap);
    }

    public BitmapImageTarget(ImageView view) {
        super(view);
    }
}
