// Stand-in for the Mobile Ads SDK's LoadAdError under its readable name; every load reports one.
package ads;

public class AdLoadError extends AdErrorInfo {
    public AdLoadError(String message) {
        super(message);
    }
}
