// Stand-in for the Mobile Ads SDK's native ad image (short name e4.nz): b is the drawable.
package e4;

import android.graphics.drawable.Drawable;

public class nz {
    public Drawable b;
}
