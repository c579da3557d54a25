// Stand-in for the Mobile Ads SDK's AdError under one of its readable names.
package ads;

import d3.a_2;

public class AdShowError extends a_2 {
    public AdShowError(String message) {
        super(message);
    }
}
