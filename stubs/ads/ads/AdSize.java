// Stand-in for the Mobile Ads SDK's AdSize under its readable name: BANNER and the adaptive
// banner size for a width.
package ads;

import android.content.Context;

public class AdSize {
    public static final AdSize BANNER = new AdSize();

    /**
     * The width is ignored; the Mobile Ads SDK derives an adaptive banner's height from the width
     * it is given.
     */
    public static AdSize forWidth(Context context, int width) {
        return new AdSize();
    }
}
