// Stand-in for the Mobile Ads SDK's AdSize under its readable name.
package ads;

import android.content.Context;

public class AdSize {
    public static AdSize forWidth(Context context, int width) {
        return new AdSize();
    }
}
