// Stand-in for the Mobile Ads SDK's NativeAd: a body, b call to action, c headline, d icon,
// e media content, also under their readable getters. No instance exists, as nothing fills.
package com.google.android.gms.ads.nativead;

public abstract class NativeAd {
    public abstract String a();

    public abstract String b();

    public abstract String c();

    public abstract Object d();

    public abstract Object e();

    public Object getMediaContent() {
        return e();
    }

    public String getHeadline() {
        return c();
    }

    public String getBody() {
        return a();
    }

    public String getCallToAction() {
        return b();
    }
}
