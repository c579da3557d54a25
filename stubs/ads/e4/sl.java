// Stand-in for the Mobile Ads SDK's client holder (short name e4.sl): f is the instance, b its
// client.
package e4;

public class sl {
    public static final sl f = new sl();
    public final ql b = new ql();
}
