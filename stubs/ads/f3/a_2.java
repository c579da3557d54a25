// Stand-in for the Mobile Ads SDK's app-open / interstitial ad (short name f3.a_2): a loads (and
// reports no fill on the main looper), b sets the content callback, c shows (does nothing).
package f3;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import ads.AdLoadError;
import ads.AdRequest;
import ads.FullScreenAdCallback;

public abstract class a_2 {
    public static void a(Context context, String adUnitId, AdRequest request, int orientation, a_3 callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.a(new AdLoadError("No fill.")));
    }

    public void b(FullScreenAdCallback callback) {
    }

    public void c(Activity activity) {
    }

    public abstract static class a_3 {
        public void a(AdLoadError error) {
        }

        public void b(Object ad) {
        }
    }
}
