package app.imagetarget;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A base {@link ViewTarget} for displaying resources in
 * {@link ImageView ImageViews}.
 *
 * @param <Z> The type of resource that this target will display.
 */
public abstract class ImageViewTarget<Z> extends ViewTarget<ImageView, Z> {

  @Nullable
  public Animatable animatable;

  public ImageViewTarget(ImageView view) {
    super(view);
  }

  @Override
  public void onLoadFailed(@Nullable Drawable errorDrawable) {
    // applyResource(null) first drops the old resource and animatable, then the error drawable
    // takes its place.
    applyResource(null);
    ((ImageView)this.view).setImageDrawable(errorDrawable);
  }

  @Override
  public void onLoadStarted(@Nullable Drawable placeholder) {
    // A new load drops pending size callbacks and stops any running animation before the
    // placeholder appears.
    this.sizeDeterminer.clearCallbacks();
    if (animatable != null) {
      animatable.stop();
    }
    applyResource(null);
    ((ImageView)this.view).setImageDrawable(placeholder);
  }

  @Override
  public void onLoadCleared(@Nullable Drawable placeholder) {
    if (animatable != null) {
      animatable.stop();
    }
    applyResource(null);
    ((ImageView)this.view).setImageDrawable(placeholder);
  }

  @Override
  public void onResourceReady(@NonNull Z resource, @Nullable com.bumptech.glide.request.transition.Transition<? super Z> transition) {
    applyResource(resource);
  }

  /**
   * Sets the resource on the view and starts it if it is animatable.
   *
   * @param resource The resource, or null to clear it
   */
  public final void applyResource(@Nullable Z resource) {
    setResource(resource);
    maybeUpdateAnimatable(resource);
  }

  /**
   * Only Animatable resources are kept and started. Anything else nulls the field, so onStart and
   * onStop never touch a previous animation.
   */
  private void maybeUpdateAnimatable(@Nullable Z resource) {
    if (resource instanceof Animatable) {
      animatable = (Animatable) resource;
      animatable.start();
    } else {
      animatable = null;
    }
  }

  /**
   * Sets the given resource on the wrapped view.
   */
  public abstract void setResource(@Nullable Z resource);

  /**
   * The animation follows the lifecycle: it restarts on start and stops on stop.
   */
  @Override
  public void onStart() {
    if (animatable != null) {
      animatable.start();
    }
  }

  @Override
  public void onStop() {
    if (animatable != null) {
      animatable.stop();
    }
  }
}
