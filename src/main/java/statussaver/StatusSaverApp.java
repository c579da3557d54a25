/*
 * Application subclass whose only addition is the constant DEFAULT_INDEX, set to 0.
 */
package statussaver;

import android.app.Application;

public class StatusSaverApp extends Application {
    public static final int DEFAULT_INDEX = 0;
}
