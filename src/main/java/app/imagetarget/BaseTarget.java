package app.imagetarget;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.SizeReadyCallback;

import com.bumptech.glide.util.Util;

/**
 * Provides default implementations for most methods in the {@link Target} interface, though sub classes can still
 * override them.
 *
 * @param <T> The type of resource that will be received by this target.
 */
public abstract class BaseTarget<T> implements Target<T> {
  /**
   * Sentinel for "original size". The exception text accepts it in place of a positive width or
   * height.
   */
  private static final int SIZE_ORIGINAL = Integer.MIN_VALUE;

  public final int width;
  public final int height;

  @Nullable
  public com.bumptech.glide.request.Request request;

  /**
   * Creates a target that reports {@link #SIZE_ORIGINAL} as its width and height.
   */
  public BaseTarget() {
    if (!Util.isValidDimensions(SIZE_ORIGINAL, SIZE_ORIGINAL)) {
      throw new IllegalArgumentException(
          "Width and height must both be > 0 or Target#SIZE_ORIGINAL, but given"
              + " width: " + SIZE_ORIGINAL + " and height: " + SIZE_ORIGINAL);
    }
    // Width and height are fixed at the sentinel, so every size request gets the same answer.
    this.width = SIZE_ORIGINAL;
    this.height = SIZE_ORIGINAL;
  }

  /**
   * Reports the fixed size at once, with no wait for layout. cb must be a SizeReadyCallback or the
   * cast throws.
   */
  @Override
  public final void getSize(@NonNull SizeCallback cb) {
    ((SizeReadyCallback) cb).onSizeReady(width, height);
  }

  /**
   * getSize keeps no reference to cb, so there is nothing to remove.
   */
  @Override
  public final void removeCallback(@NonNull SizeCallback cb) {
    // Do nothing, BaseTarget doesn't need to remove callbacks.
  }

  @Override
  public void onLoadFailed(@Nullable Drawable errorDrawable) {}

  @Override
  public final void setRequest(@Nullable com.bumptech.glide.request.Request request) {
    this.request = request;
  }

  @Override
  public void onLoadCleared(@Nullable Drawable placeholder) {}

  @Override
  @Nullable
  public final com.bumptech.glide.request.Request getRequest() {
    return request;
  }

  @Override
  public void onDestroy() {
    // Do nothing.
  }

  @Override
  public void onStart() {
    // Do nothing.
  }

  @Override
  public void onStop() {
    // Do nothing.
  }
}
