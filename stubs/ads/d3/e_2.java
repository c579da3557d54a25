// Stand-in for the Mobile Ads SDK's AdRequest and its Builder (short names d3.e_2, d3.e_2.a_2).
package d3;

import ads.AdRequest;

public class e_2 extends AdRequest {
    public e_2(a_2 builder) {
        super(builder);
    }

    public static class a_2 extends AdRequest.AdRequestBuilder {
    }
}
