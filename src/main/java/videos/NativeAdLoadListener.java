/*
 * When the ad loads, it is added to AdsConfig.pendingAds and put in place of every Integer slot in
 * the gallery's items, so all slots show the same ad. The folder adapter is then redrawn.
 */
package videos;

import app.media.AdsConfig;
import nativeads.NativeAdItem;

/**
 * The folder list's native ad loaded: it is kept for later lists and fills the ad slots.
 */
public class NativeAdLoadListener implements NativeAdItem.OnLoadedListener {
    public final GalleryItems gallery;

    public NativeAdLoadListener(GalleryItems gallery) {
        this.gallery = gallery;
    }

    @Override
    public void onLoaded(NativeAdItem ad) {
        AdsConfig.pendingAds.add(ad);
        gallery.items.replaceAll(item -> item instanceof Integer ? ad : item);
        gallery.nativeAdapter.notifyDataSetChanged();
    }
}
