// Stand-in for the Mobile Ads SDK's AdError under its readable name.
package ads;

public class AdErrorInfo {
    public final String message;

    public AdErrorInfo(String message) {
        this.message = message;
    }
}
