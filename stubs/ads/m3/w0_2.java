// Stand-in for the Mobile Ads SDK's logger (short name m3.w0_2): f info, j warning, g error.
package m3;

import android.util.Log;

public class w0_2 {
    public static void f(String message) {
        Log.i("Ads", message);
    }

    public static void j(String message, Throwable error) {
        Log.w("Ads", message, error);
    }

    public static void g(String message, Throwable error) {
        Log.e("Ads", message, error);
    }
}
