// Stand-in for the Mobile Ads SDK's start-up helper (short name e4.pc0): n is the instance.
package e4;

import android.content.Context;

public class pc0 {
    public static pc0 n;

    public pc0(int kind) {
    }

    public void d(Context context, String appId) {
    }
}
