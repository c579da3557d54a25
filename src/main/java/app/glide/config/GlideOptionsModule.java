/*
 * Implementers receive a non-null context and builder and change the builder in place. Nothing is
 * returned.
 */
package app.glide.config;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.GlideBuilder;

/**
 * A module that may change Glide's options (caches, pools, defaults) on the builder before Glide
 * is created.
 */
public interface GlideOptionsModule {
  void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder);
}
