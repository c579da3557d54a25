// Stand-in for the Mobile Ads SDK's FullScreenContentCallback under one of its readable names.
package ads;

import d3.j_2;

public abstract class FullScreenAdCallback extends j_2 {
    public void onAdShown() {
    }

    public void onAdFailedToShow(AdErrorInfo error) {
    }

    public void onAdDismissed() {
    }
}
