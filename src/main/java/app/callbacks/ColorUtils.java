/*
 * Sets a TextView's text color from a color resource id, looked up through the activity's
 * resources.
 */
package app.callbacks;

import android.widget.TextView;

import com.dorvoto.videocutter.videotomp3.audiotovideo.dorvoto.activity.Mycreation_Activity;

public final class ColorUtils {
    public static void setTextColorRes(Mycreation_Activity activity, int colorRes, TextView textview) {
        textview.setTextColor(activity.getResources().getColor(colorRes));
    }
}
