// Stand-in for the Mobile Ads SDK's FullScreenContentCallback under one of its readable names.
// Never called, as no full-screen ad ever loads.
package ads;

public abstract class ContentCallback {
    public void onAdShowed() {
    }

    public void onAdFailedToShow(AdErrorInfo error) {
    }

    public void onAdDismissed() {
    }
}
