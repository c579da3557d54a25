/*
 * Volley error callback that logs the failure and lets the splash go on to loadAds().
 */
package app.callbacks;

import android.util.Log;

import com.dorvoto.videocutter.videotomp3.audiotovideo.dorvoto.activity.SpleshActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class SplashErrorListener implements Response.ErrorListener {

    public final SpleshActivity splashActivity;

    public SplashErrorListener(SpleshActivity spleshActivity) {
        this.splashActivity = spleshActivity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e("aaaaa", "VolleyError: " + error.getMessage());
        // No AdsConfig field is touched, so loadAds() runs with whatever IDs were set before.
        splashActivity.loadAds();
    }
}
