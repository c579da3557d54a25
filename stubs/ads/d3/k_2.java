// Stand-in for the Mobile Ads SDK's LoadAdError (short name d3.k_2); every load reports one.
package d3;

import ads.AdLoadError;

public class k_2 extends AdLoadError {
    public k_2(String message) {
        super(message);
    }
}
