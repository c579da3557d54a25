// Stand-in for the Mobile Ads SDK's AdListener under its readable name. Only load failures ever
// arrive (through c), so only c is passed on to the readable method.
package ads;

import d3.b_2;
import d3.k_2;

public abstract class AdEventListener extends b_2 {
    @Override
    public void c(k_2 error) {
        onAdFailedToLoad(error);
    }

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
