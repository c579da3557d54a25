/*
 * Deprecated interface with one callback, registerComponents, for adding components to Glide's
 * Registry given a Context and the Glide instance.
 */
package app.glide.config;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;

@Deprecated
public interface GlideModule {
  /**
   * Registers components with Glide's registry.
   */
  void registerComponents(
      @NonNull Context context, @NonNull Glide glide, @NonNull Registry registry);
}
