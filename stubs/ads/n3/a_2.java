// Stand-in for the Mobile Ads SDK's RewardedAd (short name n3.a_2): a loads (and reports no fill
// on the main looper), b sets the content callback, d shows (does nothing).
package n3;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import ads.AdLoadError;
import ads.AdRequest;
import ads.FullScreenAdCallback;

public abstract class a_2 {
    public static void a(Context context, String adUnitId, AdRequest request, b_2 callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.a(new AdLoadError("No fill.")));
    }

    public void b(FullScreenAdCallback callback) {
    }

    public void d(Activity activity) {
    }
}
