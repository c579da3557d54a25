// Stand-in for the Mobile Ads SDK's AdListener wrapper under its readable name.
package adsinternal;

import ads.AdEventListener;
import e4.vk;

public class AdListenerProxy extends vk {
    public AdListenerProxy(AdEventListener listener) {
        super(listener);
    }
}
