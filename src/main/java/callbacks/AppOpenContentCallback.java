package callbacks;

import androidx.annotation.NonNull;

import com.dorvoto.videocutter.videotomp3.audiotovideo.AppOpenManager;

/**
 * Full-screen callback of the app-open ad: while it shows, AppOpenManager does not show another;
 * once dismissed, the used ad is dropped and a fresh one is loaded.
 */
public class AppOpenContentCallback extends d3.j_2 {
    public final AppOpenManager manager;

    public AppOpenContentCallback(AppOpenManager manager) {
        this.manager = manager;
    }

    @Override
    public void a() {
        manager.appOpenAd = null;
        AppOpenManager.adShowing = false;
        manager.loadAd();
    }

    @Override
    public void b(@NonNull d3.a_2 adError) {
    }

    @Override
    public void c() {
        AppOpenManager.adShowing = true;
    }
}
