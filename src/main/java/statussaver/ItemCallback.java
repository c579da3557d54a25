/*
 * Callback pair for reporting that the item at a position became selected or deselected.
 */
package statussaver;

public interface ItemCallback {

    void onItemSelected(int position);

    void onItemDeselected(int position);
}
