// Stand-in for the Mobile Ads SDK's flag registry (short name e4.ip): every flag reads as its
// default; j3 is the initialization flag.
package e4;

import android.content.Context;

public class ip {
    public static final dp<Boolean> j3 = new dp<>(Boolean.TRUE);

    public static void a(Context context) {
    }

    public <T> T a(dp<T> flag) {
        return flag.defaultValue;
    }
}
