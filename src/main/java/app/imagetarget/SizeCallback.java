package app.imagetarget;

import com.bumptech.glide.request.target.SizeReadyCallback;

/**
 * Receives the size a {@link Target} wants its resource loaded at, through
 * {@link SizeReadyCallback#onSizeReady(int, int)}.
 */
public interface SizeCallback extends SizeReadyCallback {
}
