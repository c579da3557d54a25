package app.callbacks;

import android.util.Log;

import com.dorvoto.videocutter.videotomp3.audiotovideo.dorvoto.activity.SpleshActivity;

import v.p_2;
import v.t_2;

public class SplashErrorListener implements p_2.a_2 {

    public final SpleshActivity splashActivity;

    public SplashErrorListener(SpleshActivity spleshActivity) {
        this.splashActivity = spleshActivity;
    }

    /**
     * On a network error the splash still calls loadAds(), using whatever ad IDs AdsConfig already
     * holds.
     */
    @Override
    public void a(t_2 error) {
        Log.e("aaaaa", "VolleyError: " + error.getMessage());
        splashActivity.loadAds();
    }
}
