/*
 * Holds app-wide static state shared by all screens: ad unit identifiers, the currently loaded ad
 * objects, loading and display flags, a selected image path and a tool index. It also offers three
 * helpers: loading an interstitial into interstitialAd, checking for a connected network, and
 * turning a millisecond duration into a minutes:seconds label. Every field is a mutable static, so
 * each class reads and overwrites one shared copy.
 */
package app.media;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import ads.AdLoadError;
import ads.AdRequest;
import ads.BannerAdHost;
import interstitial.Interstitial;
import interstitial.InterstitialLoadCallback;
import rewarded.Rewarded;
import com.google.android.gms.ads.nativead.NativeAd;

public class AdsConfig {
    public static String selectedImagePath = "";
    public static String mediumRectangleAdUnit = "";
    public static String bannerAdUnit = "ca-app-pub-0000000000000000/0000000001";
    public static BannerAdHost bannerAd;
    public static BannerAdHost nativeAd;

    public static Interstitial interstitialAd;
    public static boolean isLoading;
    public static String interstitialAdUnit = "ca-app-pub-0000000000000000/0000000002";
    public static String nativeAdUnit = "ca-app-pub-0000000000000000/0000000003";
    public static String splashAppOpenAdUnit = "ca-app-pub-0000000000000000/0000000004";
    public static String splashInterstitialAdUnit = "";
    public static boolean isLoadingInterstitial;
    public static String nativeBannerAdUnit = "ca-app-pub-0000000000000000/0000000003";
    public static String appOpenAdUnit = "ca-app-pub-0000000000000000/0000000004";
    public static NativeAd rewardedAd;
    public static boolean isLoadingRewarded;
    public static boolean isAdShowing;
    public static boolean rewardGranted;
    public static boolean isNetworkReady;
    public static int adClickLimit = 3;
    public static int adClickCount = 3;
    public static ArrayList<Object> pendingAds = new ArrayList<>();
    public static String adLogText = "";
    public static String logTag = "aaaaa";

    public static int selectedTool=0;

    /**
     * Starts an asynchronous load with a default request built from an empty builder. The method
     * returns at once, and interstitialAd is filled or cleared later in a callback, so callers
     * must test it for null before showing it. The loading flags above are not touched here.
     */
    public static void loadInterstitial(AppCompatActivity activity) {
        AdRequest.AdRequestBuilder builder = new AdRequest.AdRequestBuilder();
        AdRequest adRequest = new AdRequest(builder);
        Interstitial.load(activity, interstitialAdUnit, adRequest, new InterstitialLoadCallback() {
            @Override
            public void onLoadFailed(@NonNull AdLoadError loadAdError) {
                Log.e(logTag, "onAdFailedToLoad: loadIntrestitial " + loadAdError.message);
                // Clearing on failure also drops any ad loaded earlier, so interstitialAd is null
                // after every failed attempt.
                interstitialAd = null;
            }

            @Override
            public void onLoaded(@NonNull Object ad) {
                interstitialAd = (Interstitial) ad;
            }
        });
    }

    public static boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, and that case counts
        // as offline. A network that exists but is still connecting also counts as offline.
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnected()) {
            return true;
        }
        return false;
    }

    @SuppressLint("DefaultLocale")
    public static String formatDuration(Long duration) {
        // Minutes are not wrapped at the hour, and seconds are what is left after whole minutes.
        // For example, 125000 ms gives 2 minutes and 125 - 120 = 5 seconds, so "02:05", while
        // 3720000 ms gives "62:00". A null duration fails when it is unboxed.
        return String.format("%02d:%02d",
                TimeUnit.MILLISECONDS.toMinutes(duration),
                TimeUnit.MILLISECONDS.toSeconds(duration)
                        - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration)));
    }

}
