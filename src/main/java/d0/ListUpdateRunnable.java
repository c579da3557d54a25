/*
 * Carries a fragment and a mode so that the outcome of a rename is applied on the main thread.
 */
package d0;

import android.widget.Toast;

/**
 * Runs on the main thread after a rename. Mode 0 (the file could not be renamed) says so; any other
 * mode reads the tab's folder again into its items.
 */
public final class ListUpdateRunnable implements Runnable {
    public final MixerFragment fragment;
    public final int mode;

    public ListUpdateRunnable(MixerFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public void run() {
        // For example, mode 0 shows the toast and leaves the list unchanged, while mode 1 reads
        // the folder again.
        if (mode == 0) {
            Toast.makeText(fragment.getActivity(), "Rename failed", Toast.LENGTH_SHORT).show();
        } else {
            fragment.loadItems();
        }
    }
}
