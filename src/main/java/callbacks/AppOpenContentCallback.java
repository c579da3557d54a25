/*
 * Follows the app-open ad's full-screen lifecycle through AppOpenManager's static adShowing flag
 * and its appOpenAd field.
 */
package callbacks;

import androidx.annotation.NonNull;

import com.dorvoto.videocutter.videotomp3.audiotovideo.AppOpenManager;
import ads.AdErrorInfo;
import ads.FullScreenAdCallback;

/**
 * Full-screen callback of the app-open ad: while it shows, AppOpenManager does not show another;
 * once dismissed, the used ad is dropped and a fresh one is loaded.
 */
public class AppOpenContentCallback extends FullScreenAdCallback {
    public final AppOpenManager manager;

    public AppOpenContentCallback(AppOpenManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdDismissed() {
        // An ad is shown once, so the spent one is cleared before a new one is requested.
        manager.appOpenAd = null;
        AppOpenManager.adShowing = false;
        manager.loadAd();
    }

    /**
     * A failed show changes nothing: adShowing keeps its value and no new ad is loaded here.
     */
    @Override
    public void onAdFailedToShow(@NonNull AdErrorInfo adError) {
    }

    @Override
    public void onAdShown() {
        AppOpenManager.adShowing = true;
    }
}
