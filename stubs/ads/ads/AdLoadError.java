// Stand-in for the Mobile Ads SDK's LoadAdError under its readable name.
package ads;

import d3.a_2;

public class AdLoadError extends a_2 {
    public final String message;

    public AdLoadError(String message) {
        super(message);
        this.message = message;
    }
}
