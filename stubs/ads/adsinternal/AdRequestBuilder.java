// Stand-in for the Mobile Ads SDK's request builder under its readable name.
package adsinternal;

import java.util.ArrayList;

import e4.ao;

public class AdRequestBuilder extends ao {
    public final ArrayList<String> testDevices = d;
}
