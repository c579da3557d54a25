/*
 * One Runnable type serving two owners, chosen by the constructor. Kind 0 wraps a
 * VideoSlowFastActivity.ProgressHandler and kind 1 a MixerFragment, and run() switches on that tag
 * to act on the stored target.
 */
package app.callbacks;

import com.dorvoto.videocutter.videotomp3.audiotovideo.dorvoto.activity.VideoSlowFastActivity;

import d0.MixerFragment;
import d0.PostActionRunnable;

public final class UiDispatchTask implements Runnable {
    /**
     * 0 selects the progress handler; any other value takes the fragment branch.
     */
    public final int kind;
    public final Object target;

    public UiDispatchTask(MixerFragment mixerFragment) {
        this.kind = 1;
        this.target = mixerFragment;
    }

    public UiDispatchTask(VideoSlowFastActivity.ProgressHandler progressHandler) {
        this.kind = 0;
        this.target = progressHandler;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                VideoSlowFastActivity.ProgressHandler progressHandler = (VideoSlowFastActivity.ProgressHandler) this.target;
                // isUpdating keeps the handler from being started twice, so only a run while it is
                // false sends message 0.
                if (!progressHandler.isUpdating) {
                    progressHandler.isUpdating = true;
                    progressHandler.sendEmptyMessage(0);
                    return;
                }
                return;
            default:
                MixerFragment mixerFragment = (MixerFragment) this.target;
                int i = MixerFragment.mode;
                // Posts a PostActionRunnable with argument 1 to the fragment's activity UI thread;
                // requireActivity() throws if the fragment is not attached.
                mixerFragment.requireActivity().runOnUiThread(new PostActionRunnable(mixerFragment, 1));
                return;
        }
    }
}
