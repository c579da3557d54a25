// Stand-in for the Mobile Ads SDK's native loader builder task (short name e4.ol): d gives the
// loader builder.
package e4;

import android.content.Context;

public class ol {
    public ol(ql client, Context context, String adUnitId, dx adapterFactory) {
    }

    public Object d(Context context, boolean remote) {
        return new im();
    }
}
