/*
 * Base type that keeps a public, mutable reference to an Activity.
 */
package app.media;

import android.app.Activity;

public abstract class ActivityHolder {
    public Activity activity;

    public ActivityHolder(Activity activity) {
        this.activity = activity;
    }
}
