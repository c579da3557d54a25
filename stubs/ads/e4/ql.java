// Stand-in for the Mobile Ads SDK's ad client (short name e4.ql).
package e4;

public class ql {
}
