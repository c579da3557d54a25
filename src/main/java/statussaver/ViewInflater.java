/*
 * Inflates a layout with a LayoutInflater from viewGroup's context, into parent with the given
 * attach flag. The adapters pass the same group for both and false.
 */
package statussaver;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class ViewInflater {

    public static View inflate2(ViewGroup viewGroup, int layout, ViewGroup parent, boolean attachToParent) {
        return LayoutInflater.from(viewGroup.getContext()).inflate(layout, parent, attachToParent);
    }
}
