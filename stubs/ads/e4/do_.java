// Stand-in for the Mobile Ads SDK's initialization listener (short name e4.do).
package e4;

import com.google.android.gms.internal.ads.j0_2;

public class do_ {
    public do_(j0_2 settingManager) {
    }
}
