// Stand-in for the Mobile Ads SDK's FullScreenContentCallback under one of its readable names.
package ads;

import d3.j_2;

public abstract class ContentCallback extends j_2 {
    public void onAdShowed() {
    }

    public void onAdFailedToShow(AdShowError error) {
    }

    public void onAdDismissed() {
    }
}
