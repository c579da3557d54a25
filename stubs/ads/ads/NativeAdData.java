// Stand-in for the Mobile Ads SDK's NativeAd under one of its readable names.
package ads;

import r3.b_2;

public abstract class NativeAdData extends b_2 {
}
