/*
 * Runnable with two behaviours picked by mode. Mode 0, which RenameConfirmListener starts on a new
 * Thread, posts a UiDispatchTask for the fragment to the main looper 500 ms later. Any other mode,
 * which PostActionRunnable posts to the main looper, builds a fresh VideoListAdapter over the
 * fragment's items and sets it on the recycler.
 */
package d0;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.callbacks.UiDispatchTask;

import c0.VideoListAdapter;

import java.util.Objects;

public final class DelayedRefreshRunnable implements Runnable {
    public final int mode;
    public final MixerFragment fragment;

    public DelayedRefreshRunnable(MixerFragment mixerFragment, int id) {
        this.mode = id;
        this.fragment = mixerFragment;
    }

    @Override
    public final void run() {

        switch (mode) {
            case 0 -> {
                MixerFragment mixerFragment = this.fragment;
                Objects.requireNonNull(mixerFragment);
                // A Handler is built on the main looper because this branch can run on a worker
                // thread that has no looper of its own.
                new Handler(Looper.getMainLooper()).postDelayed(new UiDispatchTask(mixerFragment), 500);
            }
            default -> {
                // Rebuild the adapter from the current items and attach it to the list
                MixerFragment mixerFragment2 = this.fragment;
                Context context = mixerFragment2.getActivity();
                VideoListAdapter adapter = new VideoListAdapter(context, mixerFragment2.items, new ItemClickListener(mixerFragment2));
                mixerFragment2.adapter = adapter;
                mixerFragment2.recycler.setAdapter(adapter);
            }
        }
    }
}
