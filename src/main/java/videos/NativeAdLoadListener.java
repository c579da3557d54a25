package videos;

import app.media.AdsConfig;

/**
 * The folder list's native ad loaded: it is kept for later lists and fills the ad slots.
 */
public class NativeAdLoadListener implements r3.b_2.c_2 {
    public final GalleryItems gallery;

    public NativeAdLoadListener(GalleryItems gallery) {
        this.gallery = gallery;
    }

    @Override
    public void a(r3.b_2 ad) {
        AdsConfig.pendingAds.add(ad);
        gallery.items.replaceAll(item -> item instanceof Integer ? ad : item);
        gallery.nativeAdapter.notifyDataSetChanged();
    }
}
