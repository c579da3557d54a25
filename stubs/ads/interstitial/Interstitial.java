// Stand-in for the Mobile Ads SDK's InterstitialAd under its readable name: load reports no fill
// on the main looper; showing does nothing.
package interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import ads.AdLoadError;
import ads.AdRequest;
import ads.ContentCallback;
import ads.FullScreenAdCallback;

public abstract class Interstitial {
    public static void load(Context context, String adUnitId, AdRequest request, InterstitialLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onLoadFailed(new AdLoadError("No fill.")));
    }

    public void show(Activity activity) {
    }

    /**
     * Ignored; the Mobile Ads SDK's InterstitialAd calls this callback as the ad is shown and
     * dismissed.
     */
    public void setFullScreenContentCallback(ContentCallback callback) {
    }

    public void setFullScreenAdCallback(FullScreenAdCallback callback) {
    }
}
