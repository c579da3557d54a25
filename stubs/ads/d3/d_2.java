// Stand-in for the Mobile Ads SDK's AdLoader (short name d3.d_2): a builds the request, b is the
// context, c the loader that takes it.
package d3;

import android.content.Context;

import e4.dl;
import e4.im;

public class d_2 {
    public final dl a;
    public final Context b;
    public final im c;

    public d_2(Context context, im loader, dl requestFactory) {
        a = requestFactory;
        b = context;
        c = loader;
    }
}
