// Stand-in for the Mobile Ads SDK's AdRequest and its Builder under their readable names.
package ads;

public class AdRequest {
    public AdRequest(AdRequestBuilder builder) {
    }

    public static class AdRequestBuilder {
    }
}
