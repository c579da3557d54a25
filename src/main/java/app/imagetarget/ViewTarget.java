/*
 * ViewTarget stores the current Request and passes size questions to its SizeDeterminer. The
 * determiner answers at once, or parks the callbacks until a pre-draw pass has a size. It owns the
 * pre-draw registration: it registers when the first callback is parked, and it unregisters when
 * it answers, when onDestroy clears it, or on a pre-draw with nothing waiting.
 */
package app.imagetarget;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.Request;
import com.bumptech.glide.util.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * A {@link Target} bound to a View. It asks for the view's size less its padding, waiting for
 * the view's layout when that size is not known yet.
 *
 * @param <T> The type of the view.
 * @param <Z> The type of resource the view shows.
 */
public abstract class ViewTarget<T extends View, Z> implements Target<Z> {

  public final T view;
  public final SizeDeterminer sizeDeterminer;

  @Nullable
  public Request request;

  public ViewTarget(T view) {
    this.view = view;
    this.sizeDeterminer = new SizeDeterminer(view);
  }

  @Override
  public void getSize(@NonNull SizeCallback cb) {
    sizeDeterminer.getSize(cb);
  }

  @Override
  public void removeCallback(@NonNull SizeCallback cb) {
    // Only drops the callback. If that empties the list, the next onPreDraw unregisters the
    // listener.
    sizeDeterminer.callbacks.remove(cb);
  }

  @Override
  public void setRequest(@Nullable Request request) {
    this.request = request;
  }

  @Override
  @Nullable
  public Request getRequest() {
    return request;
  }

  @Override
  public void onDestroy() {
    sizeDeterminer.clearCallbacks();
  }

  /**
   * Answers size requests at once when the view's size is known, else keeps them and answers them
   * on the first pre-draw pass that has a size.
   */
  public static final class SizeDeterminer implements ViewTreeObserver.OnPreDrawListener {
    private static final int SIZE_ORIGINAL = Integer.MIN_VALUE;

    public final View view;
    public final List<SizeCallback> callbacks = new ArrayList<>();

    public SizeDeterminer(View view) {
      this.view = view;
    }

    public void getSize(SizeCallback cb) {
      int width = getTargetWidth();
      int height = getTargetHeight();
      if (Util.isValidDimensions(width, height)) {
        cb.onSizeReady(width, height);
        return;
      }
      // The listener is added only when the first callback starts waiting, so it is registered
      // once no matter how many callbacks queue up.
      if (callbacks.isEmpty()) {
        view.getViewTreeObserver().addOnPreDrawListener(this);
      }
      if (!callbacks.contains(cb)) {
        callbacks.add(cb);
      }
    }

    public void clearCallbacks() {
      view.getViewTreeObserver().removeOnPreDrawListener(this);
      callbacks.clear();
    }

    @Override
    public boolean onPreDraw() {
      int width = getTargetWidth();
      int height = getTargetHeight();
      if (callbacks.isEmpty() || Util.isValidDimensions(width, height)) {
        // The list is copied first, because clearCallbacks empties it and a callback being
        // answered may ask for a size again.
        List<SizeCallback> waiting = new ArrayList<>(callbacks);
        clearCallbacks();
        for (SizeCallback cb : waiting) {
          cb.onSizeReady(width, height);
        }
      }
      // Returning true lets the current draw go ahead.
      return true;
    }

    private int getTargetWidth() {
      ViewGroup.LayoutParams params = view.getLayoutParams();
      return getTargetDimension(view.getWidth(), params != null ? params.width : 0,
          view.getPaddingLeft() + view.getPaddingRight());
    }

    private int getTargetHeight() {
      ViewGroup.LayoutParams params = view.getLayoutParams();
      return getTargetDimension(view.getHeight(), params != null ? params.height : 0,
          view.getPaddingTop() + view.getPaddingBottom());
    }

    // A fixed size in the layout params is known before layout, else the laid-out size is used.
    // A laid-out wrap_content view that is still empty gets the resource at its original size.
    private int getTargetDimension(int viewSize, int paramSize, int padding) {
      // With params width 200 and padding 16 + 16 the result is 168. MATCH_PARENT (-1) and
      // WRAP_CONTENT (-2) minus padding are never positive, so they fall through to the laid-out
      // size: 300 - 32 gives 268.
      if (paramSize - padding > 0) {
        return paramSize - padding;
      }
      if (viewSize - padding > 0) {
        return viewSize - padding;
      }
      if (!view.isLayoutRequested() && paramSize == ViewGroup.LayoutParams.WRAP_CONTENT) {
        return SIZE_ORIGINAL;
      }
      // Zero is not a valid dimension, so the request keeps waiting for a later pre-draw.
      return 0;
    }
  }
}
