// Stand-in for the Mobile Ads SDK's RewardedAd under its readable name.
package rewarded;

import n3.a_2;

public abstract class Rewarded extends a_2 {
}
