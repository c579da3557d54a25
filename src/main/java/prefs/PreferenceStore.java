/*
 * Wraps one private SharedPreferences file named from the package. putInt uses apply, which
 * updates the in-memory values at once and writes to disk later, so a getInt right after sees the
 * new value.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Int values kept in the preferences "var_" + packageName, the file SpleshActivity writes
 * "mytime" to. A missing key reads as 0.
 */
public class PreferenceStore {
    public final SharedPreferences preferences;

    public PreferenceStore(Context context) {
        preferences = context.getSharedPreferences("var_" + context.getPackageName(), Context.MODE_PRIVATE);
    }

    public int getInt(String key) {
        return preferences.getInt(key, 0);
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }
}
