// Stand-in for the Mobile Ads SDK's client singleton (short name e4.tl): d is the instance, c
// reads the flags.
package e4;

public class tl {
    public static final tl d = new tl();
    public final ip c = new ip();
}
