// Stand-in for the Mobile Ads SDK's request parcel factory (short name e4.dl): a is the instance
// and a(context, request) the request to send.
package e4;

import android.content.Context;

public class dl {
    public static final dl a = new dl();

    public bo a(Context context, bo request) {
        return request;
    }
}
