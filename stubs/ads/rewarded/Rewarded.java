// Stand-in for the Mobile Ads SDK's RewardedAd under its readable name: load reports no fill on
// the main looper to the load callback (short name n3.b_2); showing does nothing.
package rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import ads.AdLoadError;
import ads.AdRequest;
import ads.FullScreenAdCallback;
import n3.b_2;

public abstract class Rewarded {
    public static void load(Context context, String adUnitId, AdRequest request, b_2 callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.a(new AdLoadError("No fill.")));
    }

    public void setFullScreenAdCallback(FullScreenAdCallback callback) {
    }

    /**
     * Takes no reward listener, unlike the Mobile Ads SDK's RewardedAd.show, which needs one to
     * report the earned reward.
     */
    public void show(Activity activity) {
    }
}
