// Stand-in for the Mobile Ads SDK's client holder under its readable name.
package adsinternal;

public class AdClientHolder {
    public static final AdClientHolder instance = new AdClientHolder();
    public final AdClient client = new AdClient();
}
