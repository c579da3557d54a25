// Stand-in for the Mobile Ads SDK's fallback loader delegate (short name e4.jo).
package e4;

public class jo {
}
