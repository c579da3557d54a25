package statussaver;
import ads.AdRequest;


public final class AdRequestFactory {

    /**
     * Sets unitId on bannerAdView, then returns a new AdRequest.AdRequestBuilder on each call.
     */
    public static AdRequest.AdRequestBuilder createAdBuilder(ads.BannerAdHost bannerAdView, String unitId) {
        bannerAdView.setAdUnitId(unitId);
        return new AdRequest.AdRequestBuilder();

    }
}
