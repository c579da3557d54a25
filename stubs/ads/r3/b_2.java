// Stand-in for the Mobile Ads SDK's NativeAd (short name r3.b_2); c_2 is its loaded listener.
package r3;

import com.google.android.gms.ads.nativead.NativeAd;

public abstract class b_2 extends NativeAd {
    public interface c_2 {
        void a(b_2 ad);
    }
}
