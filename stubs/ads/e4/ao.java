// Stand-in for the Mobile Ads SDK's request builder (short name e4.ao): d holds the test devices.
package e4;

import java.util.ArrayList;

public class ao {
    public final ArrayList<String> d = new ArrayList<>();
}
