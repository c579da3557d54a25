// Stand-in for the Mobile Ads SDK's NativeAd and its loaded listener under their readable names.
package nativeads;

import com.google.android.gms.ads.nativead.NativeAd;

public abstract class NativeAdItem extends NativeAd {
    public interface OnLoadedListener {
        void onLoaded(NativeAdItem ad);
    }
}
