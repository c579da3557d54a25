// Stand-in for the Mobile Ads SDK's built request under its readable name.
package adsinternal;

import e4.bo;

public class AdRequestData extends bo {
    public AdRequestData(AdRequestBuilder builder) {
        super(builder);
    }
}
