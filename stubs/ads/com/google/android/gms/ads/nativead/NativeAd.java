// Stand-in for the Mobile Ads SDK's NativeAd. No instance exists, as nothing fills.
package com.google.android.gms.ads.nativead;

public abstract class NativeAd {
    public abstract String getHeadline();

    public abstract String getBody();

    public abstract String getCallToAction();

    /**
     * Typed Object here; the Mobile Ads SDK's NativeAd returns a NativeAd.Image from getIcon.
     */
    public abstract Object getIcon();

    public abstract Object getMediaContent();
}
