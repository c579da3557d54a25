/*
 * Runnable whose mode picks a follow-up step. Mode 0 shows a success toast with the fragment's
 * context; RenameConfirmListener runs it on the UI thread after a successful rename. Any other
 * mode runs ListUpdateRunnable with mode 1 on the UI thread, logs the item count, then posts
 * DelayedRefreshRunnable with mode 1 to the main looper 500 ms later to rebuild the adapter.
 */
package d0;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

public final class PostActionRunnable implements Runnable {

    public final int mode;
    public final MixerFragment fragment;

    public PostActionRunnable(MixerFragment mixerFragment, int mode) {
        this.mode = mode;
        this.fragment = mixerFragment;
    }

    @Override
    public final void run() {

        switch (mode) {
            case 0 -> {
                Context context = this.fragment.getContext();
                Toast.makeText(context, "SuccessFull!", Toast.LENGTH_SHORT).show();
            }
            default -> {
                MixerFragment fragment = this.fragment;
                fragment.requireActivity().runOnUiThread(new ListUpdateRunnable(fragment, 1));
                Log.e("aaaa", "onClick: " + fragment.items.size());
                new Handler(Looper.getMainLooper()).postDelayed(new DelayedRefreshRunnable(fragment, 1), 500);
            }
        }
    }
}
