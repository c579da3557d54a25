/*
 * Sets per-item offsets so a vertical grid gets a gap between rows and horizontal offsets that
 * differ by column. The column of each item comes from its adapter position modulo spanCount. The
 * atLeftEdge field carries state from one call to the next, so the offsets for a middle column
 * depend on which item was measured just before it.
 */
package statussaver;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    public int spacing;
    public int spanCount;
    public boolean atLeftEdge = false;

    public GridSpacingItemDecoration(int spacing, int spanCount) {
        this.spacing = spacing;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int columnWidth = parent.getWidth() / spanCount;
        // With a 1000-px parent, spanCount 2 and spacing 20: columnWidth is 500, realSpacing is
        // (1000 - 20) / 2 = 490 and columnRemainder is 10, so the first column gets right 10 and
        // the second gets left 10.
        int realSpacing = (int) (((float) parent.getWidth() - ((float) spacing * (spanCount - 1))) / spanCount);
        int columnRemainder = columnWidth - realSpacing;

        int itemPosition = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewAdapterPosition();

        // Items in the first row get no top offset, and every later row gets spacing above it.
        if (itemPosition < spanCount) {
            outRect.top = 0;
        } else {
            outRect.top = spacing;
        }

        if (itemPosition % spanCount == 0) {
            // first column, add right column remainder
            outRect.left = 0;
            outRect.right = columnRemainder;

            atLeftEdge = true;
        } else if ((itemPosition + 1) % spanCount == 0) {
            // last column, add left column remainder
            atLeftEdge = false;
            outRect.right = 0;
            outRect.left = columnRemainder;

        } else if (atLeftEdge) {
            // second column, left spacing offsets the first column's remainder
            atLeftEdge = false;
            outRect.left = spacing - columnRemainder;
            if ((itemPosition + 2) % spanCount == 0) {
                outRect.right = spacing - columnRemainder;
            } else {
                outRect.right = spacing / 2;
            }
        } else if ((itemPosition + 2) % spanCount == 0) {
            // penultimate column, right spacing matches the last column's left remainder
            atLeftEdge = false;
            outRect.left = spacing / 2;
            outRect.right = spacing - columnRemainder;

        } else {
            // any other column
            atLeftEdge = false;
            outRect.left = spacing / 2;
            outRect.right = spacing / 2;
        }
        outRect.bottom = 0;
    }
}
