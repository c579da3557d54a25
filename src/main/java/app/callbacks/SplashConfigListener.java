/*
 * Parses the config response and fills the static ad unit IDs in AdsConfig from it. A response
 * without "ads_status" clears every ID and, if the app is in the foreground, moves on to the
 * permission or start screen. With that key, a non-empty "redirect" opens another app or its store
 * page and blanks the IDs. Otherwise "on" copies the server IDs and calls loadAds(), and any other
 * status sets fixed IDs after loadAds(). A JSON error stops the parse where it occurs.
 */
package app.callbacks;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.dorvoto.videocutter.videotomp3.audiotovideo.PermissionActivity;
import com.dorvoto.videocutter.videotomp3.audiotovideo.R;
import com.dorvoto.videocutter.videotomp3.audiotovideo.dorvoto.activity.SpleshActivity;
import com.dorvoto.videocutter.videotomp3.audiotovideo.dorvoto.activity.Start_Activity;

import app.media.AdsConfig;

import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;

public class SplashConfigListener implements Response.Listener {

    /**
     * Used for views, permissions, navigation and loadAds(); activity serves only as the toast's
     * context.
     */
    public final SpleshActivity splashActivity;
    public final Activity activity;

    public SplashConfigListener(SpleshActivity spleshActivity, Activity activity) {
        this.splashActivity = spleshActivity;
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        // The cast assumes a String response, and a ClassCastException would not be caught by the
        // JSONException catch below.
        String responseString = (String) response;

        try {
            JSONObject jsonObject = new JSONObject(responseString);
            // Whether "ads_status" is present, not its value, decides between the configured paths
            // and the clear-everything path at the bottom.
            if (jsonObject.has("ads_status")) {
                String adStatus = jsonObject.getString("ads_status");
                // The value is discarded, but getInt() still throws when "ads_second" is missing
                // or not a number, so the key is required; the same holds for "data" on the next
                // line.
                jsonObject.getInt("ads_second");
                JSONObject jSONObject = jsonObject.getJSONObject("data");
                // Set on every path that gets past the two required keys, before the redirect
                // check.
                AdsConfig.isAdShowing = true;
                Log.e("online_____", "onResponse: " + adStatus);
                // A "redirect" that is present but empty counts as no redirect and falls through
                // to the status check.
                if (jSONObject.has("redirect") && !jSONObject.getString("redirect").equals("")) {
                    Toast.makeText(activity, "Please use our updated Application.", Toast.LENGTH_SHORT).show();
                    // An installed target is launched directly; otherwise its store page is opened
                    // through a VIEW intent.
                    if (SpleshActivity.isPackageLaunchable(splashActivity, jSONObject.getString("redirect"))) {
                        Intent launchIntentForPackage = splashActivity.getPackageManager().getLaunchIntentForPackage(jSONObject.getString("redirect"));
                        splashActivity.startActivity(launchIntentForPackage);
                    } else {
                        splashActivity.startActivity(new Intent("android.intent.action.VIEW")
                                .setData(Uri.parse("https://play.google.com/store/apps/details?id=" + jSONObject.getString("redirect"))));
                    }
                    // Seven IDs are blanked here, and no loadAds() call or navigation follows on
                    // this path.
                    AdsConfig.nativeAdUnit = "";
                    AdsConfig.bannerAdUnit = "";
                    AdsConfig.splashInterstitialAdUnit = "";
                    AdsConfig.interstitialAdUnit = "";
                    AdsConfig.nativeBannerAdUnit = "";
                    AdsConfig.appOpenAdUnit = "";
                    AdsConfig.splashAppOpenAdUnit = "";
                } else {
                    // Exact, case-sensitive match: "off", "ON" or any other value takes the
                    // fixed-ID branch.
                    if (adStatus.equals("on")) {
                        // Each ID below is copied only when its key exists and its value is
                        // non-empty, so a missing or empty value keeps the ID it had before.
                        if (jSONObject.has("google_banner")) {
                            String str = jSONObject.getString("google_banner");
                            if (!str.equals("")) {
                                AdsConfig.bannerAdUnit = str;
                            }
                        }
                        if (jSONObject.has("google_mediam_rectengle")) {
                            String str = jSONObject.getString("google_mediam_rectengle");
                            if (!str.equals("")) {
                                AdsConfig.mediumRectangleAdUnit = str;
                            }
                        }
                        if (jSONObject.has("google_interstitial")) {
                            String str = jSONObject.getString("google_interstitial");
                            if (!str.equals("")) {
                                AdsConfig.interstitialAdUnit = str;
                            }
                        }
                        if (jSONObject.has("google_native")) {
                            String str = jSONObject.getString("google_native");
                            if (!str.equals("")) {
                                AdsConfig.nativeAdUnit = str;
                            }
                        }
                        if (jSONObject.has("google_app_open_splash")) {
                            String str = jSONObject.getString("google_app_open_splash");
                            if (!str.equals("")) {
                                AdsConfig.splashAppOpenAdUnit = str;
                            }
                        }
                        // Unlike the others, this one is copied even when empty, so "" clears the
                        // splash interstitial ID.
                        if (jSONObject.has("google_interstitial_splash")) {
                            String splashAdUnit = jSONObject.getString("google_interstitial_splash");
                            Log.e("aaaaa", "onResponse: " + splashAdUnit);
                            AdsConfig.splashInterstitialAdUnit = splashAdUnit;
                        }
                        if (jSONObject.has("google_native_banner")) {
                            String str = jSONObject.getString("google_native_banner");
                            if (!str.equals("")) {
                                AdsConfig.nativeBannerAdUnit = str;
                            }
                        }
                        if (jSONObject.has("more_apps")) {
                            jSONObject.getString("more_apps");
                            Log.e("aaaaa", "onResponse: " + "$more_apps");
                        }
                        if (jSONObject.has("google_app_open")) {
                            String str = jSONObject.getString("google_app_open");
                            if (!str.equals("")) {
                                AdsConfig.appOpenAdUnit = str;
                            }
                        }
                        // The click limit and the click count get the same value. An empty or non-numeric
                        // "ads_click" keeps both as they were, as an empty ad ID keeps its slot.
                        if (jSONObject.has("ads_click")) {
                            String str = jSONObject.getString("ads_click");
                            try {
                                // Both parses read the same string, so they succeed or fail
                                // together; "5" sets limit and count to 5, and the pair never ends
                                // up split.
                                AdsConfig.adClickLimit = Integer.parseInt(str);
                                AdsConfig.adClickCount = Integer.parseInt(str);
                            } catch (NumberFormatException e) {
                            }
                        }
                        Log.e("aaaaa", "google_native: " + AdsConfig.nativeAdUnit);
                        Log.e("aaaaa", "google_banner: " + AdsConfig.bannerAdUnit);
                        Log.e("aaaaa", "google_app_open_splash: " + AdsConfig.splashAppOpenAdUnit);
                        Log.e("aaaaa", "google_interstitial: " + AdsConfig.interstitialAdUnit);
                        Log.e("aaaaa", "google_interstitial_splash: " + AdsConfig.splashInterstitialAdUnit);
                        Log.e("aaaaa", "google_native_banner: " + AdsConfig.nativeBannerAdUnit);
                        Log.e("aaaaa", "google_app_open: " + AdsConfig.appOpenAdUnit);
                        // This path returns before mediumRectangleAdUnit is cleared below, so only here
                        // does it keep the "google_mediam_rectengle" value.
                        splashActivity.findViewById(R.id.animationView).setVisibility(View.VISIBLE);
                        // Called after every ID above is assigned, so it sees this response's
                        // values.
                        splashActivity.loadAds();
                        return;
                    } else {
                        splashActivity.findViewById(R.id.animationViewoffline).setVisibility(View.VISIBLE);
                        // Called before the fixed IDs below are assigned, so any ID it reads
                        // during this call still holds the value from before this response.
                        splashActivity.loadAds();
                        AdsConfig.nativeAdUnit = "YOUR_NATIVE_AD_UNIT_ID";
                        AdsConfig.bannerAdUnit = "YOUR_BANNER_AD_UNIT_ID";
                        AdsConfig.splashAppOpenAdUnit = "YOUR_APP_OPEN_AD_UNIT_ID";
                        AdsConfig.interstitialAdUnit = "YOUR_INTERSTITIAL_AD_UNIT_ID";
                        // Left empty here, unlike the other slots on this branch.
                        AdsConfig.splashInterstitialAdUnit = "";
                        AdsConfig.nativeBannerAdUnit = "YOUR_NATIVE_AD_UNIT_ID";
                        AdsConfig.appOpenAdUnit = "YOUR_APP_OPEN_AD_UNIT_ID";
                    }
                }
                // Reached after the redirect and placeholder branches, and clears mediumRectangleAdUnit
                // on both.
                AdsConfig.mediumRectangleAdUnit = "";
            } else {
                // All eight IDs are blanked, the medium rectangle one included, and isNetworkReady
                // is cleared before the lifecycle check.
                AdsConfig.nativeAdUnit = "";
                AdsConfig.bannerAdUnit = "";
                AdsConfig.splashInterstitialAdUnit = "";
                AdsConfig.interstitialAdUnit = "";
                AdsConfig.nativeBannerAdUnit = "";
                AdsConfig.appOpenAdUnit = "";
                AdsConfig.splashAppOpenAdUnit = "";
                AdsConfig.mediumRectangleAdUnit = "";
                AdsConfig.isNetworkReady = false;
                // ProcessLifecycleOwner reaches STARTED only while some activity of the app is
                // started, so a response that arrives in the background navigates nowhere.
                if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                    Log.e("aaaaaaa", "inactivity: 6");
                    AdsConfig.isNetworkReady = false;
                    Intent intent;
                    // Same rule as SplashAdListener.onAdDismissed(): missing either storage
                    // permission leads to PermissionActivity.
                    if (!splashActivity.hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE) || !splashActivity.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        intent = new Intent(splashActivity, PermissionActivity.class);
                    } else {
                        intent = new Intent(splashActivity, Start_Activity.class);
                    }
                    splashActivity.startActivity(intent);
                }
            }
        } catch (JSONException e) {
            // Only logged: fields assigned before the failing key keep their new values, and
            // neither loadAds() nor navigation follows.
            Log.e("aaaaa", "JSONException: " + e.getMessage());
        }

    }
}
