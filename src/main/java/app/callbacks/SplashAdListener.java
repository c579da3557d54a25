/*
 * Full-screen ad callback for the splash screen: once the ad ends or cannot be shown, it clears
 * the network-ready flag and opens either the permission screen or the start screen.
 */
package app.callbacks;

import android.Manifest;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.dorvoto.videocutter.videotomp3.audiotovideo.PermissionActivity;
import com.dorvoto.videocutter.videotomp3.audiotovideo.dorvoto.activity.SpleshActivity;
import com.dorvoto.videocutter.videotomp3.audiotovideo.dorvoto.activity.Start_Activity;

import app.media.AdsConfig;
import ads.AdErrorInfo;
import ads.FullScreenAdCallback;

/**
 * onAdDismissed() moves the user off the splash; an ad that fails to show, onAdFailedToShow(),
 * does the same.
 */
public class SplashAdListener extends FullScreenAdCallback {
    public final SpleshActivity splashActivity;

    public SplashAdListener(SpleshActivity spleshActivity) {
        splashActivity = spleshActivity;
    }

    /**
     * Left empty, so onAdShown() does not start the next screen.
     */
    @Override
    public void onAdShown() {
    }

    @Override
    public void onAdFailedToShow(@NonNull AdErrorInfo adError) {
        // Delegates so a failed show takes exactly the same route as a closed ad.
        onAdDismissed();
    }

    @Override
    public void onAdDismissed() {
        AdsConfig.isNetworkReady = false;
        Intent intent;
        // Both storage permissions must be granted to reach the start screen; missing either one
        // sends the user to PermissionActivity.
        if (!splashActivity.hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE) || !splashActivity.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            intent = new Intent(splashActivity, PermissionActivity.class);
        } else {
            intent = new Intent(splashActivity, Start_Activity.class);
        }
        // The splash activity is not finished here.
        splashActivity.startActivity(intent);
    }
}
