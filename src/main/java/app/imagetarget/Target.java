package app.imagetarget;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.manager.LifecycleListener;

/**
 * A base interface for loading resources into views.
 *
 * @param <R> The type of resource this target will receive.
 */
public interface Target<R> extends LifecycleListener {

  /**
   * Clears any pending size callback and shows the given placeholder.
   */
  void onLoadStarted(@Nullable Drawable placeholder);

  /**
   * Shows the given error drawable.
   */
  void onLoadFailed(@Nullable Drawable errorDrawable);

  /**
   * Called with a loaded resource.
   *
   * @param resource   The loaded resource.
   * @param transition The transition for the resource, may be null.
   */
  void onResourceReady(@NonNull R resource, @Nullable com.bumptech.glide.request.transition.Transition<? super R> transition);

  /**
   * Shows the given placeholder in place of the last resource.
   */
  void onLoadCleared(@Nullable Drawable placeholder);

  /**
   * @return The request stored on this target.
   * @see #setRequest(com.bumptech.glide.request.Request)
   */
  @Nullable
  com.bumptech.glide.request.Request getRequest();

  /**
   * Stores the request for this target.
   *
   * @see #getRequest()
   */
  void setRequest(@Nullable com.bumptech.glide.request.Request request);

  /**
   * Get the size for this target.
   *
   * @param cb The callback that should be called when the size is ready.
   */
  void getSize(@NonNull SizeCallback cb);

  /**
   * @param cb The callback to remove.
   * @see #getSize(SizeCallback)
   */
  void removeCallback(@NonNull SizeCallback cb);
}
