// Stand-in for the Mobile Ads SDK's main-thread handler holder (short name e4.f40).
package e4;

import android.os.Handler;
import android.os.Looper;

public class f40 {
    public static final Handler b = new Handler(Looper.getMainLooper());
}
