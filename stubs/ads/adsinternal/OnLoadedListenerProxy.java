// Stand-in for the Mobile Ads SDK's native-ad-loaded listener wrapper under its readable name.
package adsinternal;

import e4.pz;
import nativeads.NativeAdItem;

public class OnLoadedListenerProxy extends pz {
    public OnLoadedListenerProxy(NativeAdItem.OnLoadedListener listener) {
        super(listener);
    }
}
