// Stand-in for the Mobile Ads SDK's native-ad-loaded listener wrapper (short name e4.pz); never
// called, as no native ad ever loads.
package e4;

import nativeads.NativeAdItem;

public class pz {
    public pz(NativeAdItem.OnLoadedListener listener) {
    }
}
