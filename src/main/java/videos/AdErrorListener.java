package videos;

import d3.k_2;

/**
 * The folder list's native ad failed to load: its empty ad slots are taken out of the list.
 */
public class AdErrorListener extends d3.b_2 {
    public final GalleryItems gallery;

    public AdErrorListener(GalleryItems gallery) {
        this.gallery = gallery;
    }

    @Override
    public void c(k_2 error) {
        gallery.items.removeIf(item -> item instanceof Integer);
        gallery.nativeAdapter.notifyDataSetChanged();
    }
}
