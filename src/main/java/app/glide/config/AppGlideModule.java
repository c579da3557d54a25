/*
 * Abstract Glide module in which both applyOptions here and registerComponents, inherited from
 * BaseGlideModule, leave everything untouched.
 */
package app.glide.config;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.GlideBuilder;

public abstract class AppGlideModule extends BaseGlideModule implements GlideOptionsModule {
  @Override
  public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
    // By default do nothing.
  }
}
