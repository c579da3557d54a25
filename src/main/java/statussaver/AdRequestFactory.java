package statussaver;

public final class AdRequestFactory {

    /**
     * Sets unitId on bannerAdView, then returns a new d3.e_2.a_2 on each call.
     */
    public static d3.e_2.a_2 createAdBuilder(ads.BannerAdHost bannerAdView, String unitId) {
        bannerAdView.setAdUnitId(unitId);
        return new d3.e_2.a_2();

    }
}
