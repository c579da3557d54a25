// Stand-in for the Mobile Ads SDK's mediation adapter factory (short name e4.dx).
package e4;

public class dx {
}
