// Stand-in for the Mobile Ads SDK's AdError under one of its readable names.
package ads;

import d3.a_2;

public class AdErrorInfo extends a_2 {
    public AdErrorInfo(String message) {
        super(message);
    }
}
