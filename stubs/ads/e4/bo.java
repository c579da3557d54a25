// Stand-in for the Mobile Ads SDK's built request (short name e4.bo).
package e4;

public class bo {
    public bo(ao builder) {
    }
}
