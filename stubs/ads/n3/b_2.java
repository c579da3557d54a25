// Stand-in for the Mobile Ads SDK's RewardedAdLoadCallback (short name n3.b_2): a failed, b loaded.
package n3;

import ads.AdLoadError;

public abstract class b_2 {
    public void a(AdLoadError error) {
    }

    public void b(Object ad) {
    }
}
