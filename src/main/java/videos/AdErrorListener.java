/*
 * When the ad fails, every Integer entry, each one an unfilled ad slot, is removed from the
 * gallery's shared items list and the folder adapter is redrawn.
 */
package videos;

import ads.AdEventListener;
import ads.AdLoadError;

/**
 * The folder list's native ad failed to load: its empty ad slots are taken out of the list.
 */
public class AdErrorListener extends AdEventListener {
    public final GalleryItems gallery;

    public AdErrorListener(GalleryItems gallery) {
        this.gallery = gallery;
    }

    @Override
    public void onAdFailedToLoad(AdLoadError error) {
        gallery.items.removeIf(item -> item instanceof Integer);
        gallery.nativeAdapter.notifyDataSetChanged();
    }
}
