// Stand-in for the Mobile Ads SDK's AdView (short name d3.h_2).
package d3;

import android.content.Context;
import android.util.AttributeSet;

import ads.BannerAdHost;

public class h_2 extends BannerAdHost {
    public h_2(Context context) {
        super(context);
    }

    public h_2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
