/*
 * Exposes the platform's RESULT_CANCELED activity result code under the name NO_RESULT.
 */
package app.media;

import android.app.Activity;

public class BaseActivity extends Activity{

    /** always RESULT_CANCELED */
    public static final int NO_RESULT;

    static {
        NO_RESULT = RESULT_CANCELED;
    }
}
