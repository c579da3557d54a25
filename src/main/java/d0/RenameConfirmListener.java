/*
 * Applies the rename typed in the rename dialog to the item at a fixed position. After rejecting
 * an empty name or a lone dot, it builds a target path in the same folder with the old extension,
 * refuses a path equal to the current one and calls File.renameTo. On success it removes the old
 * MediaStore row, broadcasts a scan of the new file and queues the success toast; on failure it
 * queues ListUpdateRunnable mode 0. Either way the dialog closes and a delayed refresh starts on a
 * new thread.
 */
package d0;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import java.io.File;
import java.util.Objects;

public final class RenameConfirmListener implements View.OnClickListener {
    public final MixerFragment fragment;

    public final EditText editText;

    public final int position;

    public final Dialog dialog;

    public RenameConfirmListener(MixerFragment mixerFragment, EditText editText, int i, Dialog dialog) {
        this.fragment = mixerFragment;
        this.editText = editText;
        this.position = i;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        String absolutePath;
        Activity activity;
        Runnable runnable;
        MixerFragment mixerFragment = this.fragment;
        EditText editText = this.editText;
        int i = this.position;
        Dialog dialog = this.dialog;
        Objects.requireNonNull(mixerFragment);
        Log.e("aaaa", "onClick: " + editText.getText().toString());
        // Reject an empty name or a lone dot
        if (editText.getText().toString().equals("") || editText.getText().toString().equals(".")) {
            // The dialog stays open on this branch so another name can be entered.
            Toast.makeText(mixerFragment.getActivity(), "Please enter something", Toast.LENGTH_SHORT).show();
        } else {
            File file = new File(mixerFragment.items.get(i).path);
            File parentFile = file.getParentFile();
            // getParentFile returns null for a path with no parent directory, and requireNonNull
            // then throws NullPointerException.
            Objects.requireNonNull(parentFile);
            absolutePath = parentFile.getAbsolutePath();
            String fileName = file.getName();
            // The extension is taken from the last dot of the file name, so "/x/clip.mp4" with
            // "new" becomes "/x/new.mp4". A name without a dot keeps none.
            String substring = fileName.contains(".") ? fileName.substring(fileName.lastIndexOf(".")) : "";
            String newPath = absolutePath + "/" + editText.getText().toString() + substring;
            File renamedFile = new File(newPath);
            // Comparing absolute paths catches an unchanged name, such as "clip" for clip.mp4; the
            // early return keeps the dialog open and skips the refresh.
            if (file.getAbsolutePath().equals(renamedFile.getAbsolutePath())) {
                Toast.makeText(mixerFragment.getActivity(), "Please enter diffrent name", Toast.LENGTH_SHORT).show();
                return;
            }
            // renameTo reports failure by returning false rather than throwing, so each outcome
            // picks its own runnable below.
            if (file.renameTo(renamedFile)) {
                // The row is matched on the _data column against the old absolute path, so the
                // media store drops the entry for a path that no longer exists, while the
                // broadcast asks for the new file to be scanned.
                mixerFragment.requireActivity().getApplicationContext().getContentResolver().delete(MediaStore.Files.getContentUri("external"), "_data=?", new String[]{file.getAbsolutePath()});
                Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                intent.setData(Uri.fromFile(renamedFile));
                mixerFragment.requireActivity().getApplicationContext().sendBroadcast(intent);
                activity = mixerFragment.requireActivity();
                runnable = new PostActionRunnable(mixerFragment, 0);
            } else {
                activity = mixerFragment.requireActivity();
                runnable = new ListUpdateRunnable(mixerFragment, 0);
            }
            activity.runOnUiThread(runnable);
            // Reached on success and failure alike; only the empty-name and same-name checks leave
            // the dialog open.
            dialog.dismiss();
            // Refresh the list from a background thread after a short delay
            new Thread(new DelayedRefreshRunnable(mixerFragment, 0)).start();
        }
    }


}
