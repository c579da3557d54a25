// Stand-in for the Mobile Ads SDK's AdSize (short name d3.f_2): m is BANNER, a the adaptive size.
package d3;

import android.content.Context;

import ads.AdSize;

public class f_2 extends AdSize {
    public static final f_2 m = new f_2();

    public static f_2 a(Context context, int width) {
        return new f_2();
    }
}
