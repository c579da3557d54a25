// Stand-in for the Mobile Ads SDK's NativeAd and its loaded listener under their readable names.
package nativeads;

import ads.NativeAdData;
import r3.b_2;

public abstract class NativeAdItem extends NativeAdData {
    public interface OnLoadedListener extends b_2.c_2 {
        void onLoaded(NativeAdItem ad);

        @Override
        default void a(b_2 ad) {
            onLoaded((NativeAdItem) ad);
        }
    }
}
