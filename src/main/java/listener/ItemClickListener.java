/*
 * Implemented by the list's host; rows report their tapped view and position.
 */
package listener;

import android.view.View;

/**
 * Row tap of the picker's lists, with the adapter position of the row.
 */
public interface ItemClickListener {
    void onItemClick(View view, int position);
}
