// Stand-in for the Mobile Ads SDK's native-ad-loaded listener wrapper (short name e4.pz); never
// called, as no native ad ever loads.
package e4;

import r3.b_2;

public class pz {
    public pz(b_2.c_2 listener) {
    }
}
