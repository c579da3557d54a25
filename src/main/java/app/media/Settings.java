/*
 * Holds two static strings shared across the process, both null until assigned.
 */
package app.media;

import java.util.ArrayList;

public class Settings {
    public static String firstValue;
    public static String secondValue;

    static {
        new ArrayList<String>();
    }
}
