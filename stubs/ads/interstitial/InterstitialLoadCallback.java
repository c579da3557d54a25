// Stand-in for the Mobile Ads SDK's InterstitialAdLoadCallback under its readable name.
package interstitial;

import ads.AdLoadError;

public abstract class InterstitialLoadCallback {
    public void onLoadFailed(AdLoadError error) {
    }

    public void onLoaded(Object ad) {
    }
}
