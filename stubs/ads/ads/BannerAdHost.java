// Stand-in for the Mobile Ads SDK's AdView (banner) under its readable name: an empty view whose
// every load reports no fill to its listener on the main looper.
package ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class BannerAdHost extends FrameLayout {
    public AdEventListener adListener;

    public BannerAdHost(Context context) {
        super(context);
    }

    public BannerAdHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The id, like the size in setAdSize, is dropped, so loadAd runs without either; the Mobile
     * Ads SDK's AdView throws from loadAd when they are unset.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdListener(AdEventListener listener) {
        adListener = listener;
    }

    public void loadAd(AdRequest request) {
        // The callers set the listener after loading, so it is read when the failure is posted.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adListener != null) {
                adListener.onAdFailedToLoad(new AdLoadError("No fill."));
            }
        });
    }
}
