// Stand-in for the Mobile Ads SDK's initialization status (short name e4.td0).
package e4;

import com.google.android.gms.internal.ads.j0_2;

public class td0 {
    public td0(j0_2 settingManager) {
    }
}
