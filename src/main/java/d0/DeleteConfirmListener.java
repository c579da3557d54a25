/*
 * Confirms deletion of the fragment's item at a fixed position. It closes the dialog, deletes the
 * file through the content resolver using a FileProvider URI, removes the item from the list and
 * adapter, asks the media scanner to rescan the old path and then shows or hides the empty view.
 * The position is captured when the dialog opens, so it must still index the same item when OK is
 * tapped.
 */
package d0;

import android.app.Dialog;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.Objects;

public final class DeleteConfirmListener implements View.OnClickListener {
    public final MixerFragment fragment;
    public final Dialog dialog;
    public final int position;

    public DeleteConfirmListener(MixerFragment mixerFragment, Dialog dialog, int i) {
        this.fragment = mixerFragment;
        this.dialog = dialog;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        MixerFragment mixerFragment =this.fragment;
        Dialog dialog = this.dialog;
        int i = this.position;
        Objects.requireNonNull(mixerFragment);
        dialog.dismiss();
        dialog.cancel();
        File file = new File(mixerFragment.items.get(i).path);
        // The authority is the package name plus ".provider"; getUriForFile throws if no provider
        // with that authority covers the file's path.
        Uri uriForFile = FileProvider.getUriForFile(mixerFragment.requireActivity(), mixerFragment.requireActivity().getApplicationContext().getPackageName() + ".provider", file);
        mixerFragment.requireActivity().getContentResolver().delete(uriForFile, null, null);
        final MixerFragment mixerFragment2;


        mixerFragment2 = mixerFragment;
        // The item leaves the list before the adapter is notified so the adapter's count matches;
        // the range change rebinds rows from i onward so their positions shift down by one.
        mixerFragment2.items.remove(i);
        mixerFragment2.adapter.notifyItemRemoved(i);
        mixerFragment2.adapter.notifyItemRangeChanged(i, mixerFragment2.items.size());
        Log.e("-->", " >= 14");
        MediaScannerConnection.scanFile(mixerFragment2.getActivity(), new String[]{file.getAbsolutePath()}, null, MediaScanListener.INSTANCE);


        // Checked after removal, so deleting the only item gives a count of 0 and shows the empty
        // view.
        if (mixerFragment.adapter.getItemCount() == 0) {
            mixerFragment.emptyView.setVisibility(View.VISIBLE);
        } else {
            mixerFragment.emptyView.setVisibility(View.GONE);
        }

    }
}
