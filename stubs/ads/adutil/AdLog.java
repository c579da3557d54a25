// Stand-in for the Mobile Ads SDK's logger under its readable name.
package adutil;

import m3.w0_2;

public class AdLog extends w0_2 {
    public static void warn(String message, Throwable error) {
        j(message, error);
    }

    public static void error(String message, Throwable error) {
        g(message, error);
    }
}
