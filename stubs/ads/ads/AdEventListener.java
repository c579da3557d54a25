// Stand-in for the Mobile Ads SDK's AdListener under its readable name. Only load failures ever
// arrive (onAdFailedToLoad).
package ads;

public abstract class AdEventListener {
    public void onAdClicked() {
    }

    public void onAdClosed() {
    }

    public void onAdOpened() {
    }

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(AdLoadError error) {
    }
}
