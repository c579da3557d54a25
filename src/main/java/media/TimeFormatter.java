/*
 * formatter writes into builder, so text from the last call stays until builder is cleared. Its
 * locale is fixed when the class loads.
 */
package media;

import java.util.Formatter;
import java.util.Locale;

/**
 * One shared formatter writing into builder; callers clear builder and format under its lock.
 */
public class TimeFormatter {
    public static final StringBuilder builder = new StringBuilder();
    public static final Formatter formatter = new Formatter(builder, Locale.getDefault());
}
