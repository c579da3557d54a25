package app.glide.config;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;

/**
 * Simple base class for {@link GlideModule}s that provides default no-op implementations for all
 * methods.
 */
public abstract class BaseGlideModule implements GlideModule {
  /**
   * Subclasses override this only when they register their own components with Glide's registry.
   */
  @Override
  public void registerComponents(
      @NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
    // Default do nothing.
  }
}
