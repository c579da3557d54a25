// Stand-in for the Mobile Ads SDK's request parcel factory under its readable name.
package adsinternal;

import android.content.Context;

import e4.bo;
import e4.dl;

public class AdRequestFactory extends dl {
    public static final AdRequestFactory INSTANCE = new AdRequestFactory();

    public bo create(Context context, AdRequestData request) {
        return a(context, request);
    }
}
