/*
 * Carries out one action on a single item of MixerFragment, picked by action. Rename and delete
 * each build a title-less, non-cancelable dialog and give its buttons to RenameConfirmListener
 * with CancelDialogListener, or DeleteConfirmListener with DeleteCancelListener. Details fills a
 * dialog from the item's name, media metadata, path and file size, while scan passes the path to
 * the media scanner. Every branch ends by dismissing the fragment's sheet, after any dialog has
 * been shown.
 */
package d0;

import android.app.Dialog;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import app.callbacks.ShareScanCompletedListener;

import com.dorvoto.videocutter.videotomp3.audiotovideo.R;

import java.io.File;
import java.util.Objects;

public final class MenuClickListener implements View.OnClickListener {
    public final int action;
    public final MixerFragment fragment;
    public final int position;

    public MenuClickListener(MixerFragment mixerFragment, int position, int action) {
        this.action = action;
        this.fragment = mixerFragment;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {

        // 0 = rename, 1 = media scan, 2 = details, otherwise delete
        switch (this.action) {
            // Rename: the edit field starts with the name without its extension, and
            // RenameConfirmListener gets the same position and dialog so it can rename the file
            // and close the dialog itself.
            case 0 -> {
                MixerFragment mixerFragment = this.fragment;
                int i = this.position;
                Objects.requireNonNull(mixerFragment);
                Dialog dialog = new Dialog(mixerFragment.getActivity());
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                // Non-cancelable, so the back key and taps outside do not close it; only the OK or
                // cancel listeners do.
                dialog.setCancelable(false);
                dialog.setContentView(R.layout.renamedialog);
                TextView okButton = dialog.findViewById(R.id.okbtn);
                TextView cancelButton = dialog.findViewById(R.id.cancelbtn);
                EditText editText = dialog.findViewById(R.id.renameedit);
                String name = mixerFragment.items.get(i).name;
                try {
                    // Char 46 is '.', so "clip.mp4" becomes "clip". A name with no dot gives -1,
                    // substring throws, and the field is prefilled with the whole name.
                    name = name.substring(0, name.lastIndexOf(46));
                } catch (StringIndexOutOfBoundsException unused) {
                }
                editText.setText(name);
                okButton.setOnClickListener(new RenameConfirmListener(mixerFragment, editText, i, dialog));
                cancelButton.setOnClickListener(new CancelDialogListener(dialog));
                dialog.show();
                mixerFragment.sheet.dismiss();
            }
            // No dialog here; only the item's current path is scanned before the sheet closes.
            case 1 -> {
                MixerFragment mixerFragment2 = this.fragment;
                String path = mixerFragment2.items.get(this.position).path;
                // The scan result goes to ShareScanCompletedListener with an empty string as its second
                // argument.
                MediaScannerConnection.scanFile(mixerFragment2.getActivity(), new String[]{path}, null, new ShareScanCompletedListener(mixerFragment2, ""));
                mixerFragment2.sheet.dismiss();
            }
            // Details: the dialog is read-only and its single OK button just dismisses it.
            case 2 -> {
                MixerFragment mixerFragment3 = this.fragment;
                int i = this.position;
                Objects.requireNonNull(mixerFragment3);
                Dialog dialog2 = new Dialog(mixerFragment3.getActivity());
                dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog2.setCancelable(false);
                dialog2.setContentView(R.layout.dialogdetails);
                TextView okButton = dialog2.findViewById(R.id.okbtn);
                TextView titleView = dialog2.findViewById(R.id.titletxt);
                TextView durationView = dialog2.findViewById(R.id.durationtxt);
                TextView pathView = dialog2.findViewById(R.id.pathtxt);
                TextView sizeView = dialog2.findViewById(R.id.sizetxt);
                // Same extension stripping as rename, but any exception, including a name with no
                // dot, falls back to the full name and also skips the marquee and single-line
                // setup.
                try {
                    String name = mixerFragment3.items.get(i).name;
                    titleView.setText(name.substring(0, name.lastIndexOf(46)));
                    titleView.setSelected(true);
                    titleView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                    titleView.setSingleLine(true);
                } catch (Exception unused2) {
                    titleView.setText(mixerFragment3.items.get(i).name);
                }
                File file = new File(mixerFragment3.items.get(i).path);
                MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                mediaMetadataRetriever.setDataSource(file.getAbsolutePath());
                // Key 9 is METADATA_KEY_DURATION, in milliseconds. If that key is absent, the
                // duration shows as 0:00.
                String durationText = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                try {
                    // The retriever is released as soon as the duration string is read, and a
                    // failure while releasing is ignored.
                    mediaMetadataRetriever.release();
                } catch (Exception unused3) {
                }
                long parseLong = durationText == null ? 0 : Long.parseLong(durationText);
                // Example: 3,725,000 ms gives hours 1, minutes 125000/60000 = 2 and seconds
                // 5000/1000 = 5, shown as "1:2:05"; minutes are not zero-padded, and with zero
                // hours 65,000 ms shows "1:05".
                int hours = (int) (parseLong / 3600000);
                int minutes = (int) ((parseLong % 3600000) / 60000);
                int seconds = (int) ((parseLong % 60000) / 1000);
                durationView.setText((hours > 0 ? hours + ":" : "") + minutes + ":" + (seconds < 10 ? "0" + seconds : "" + seconds));
                pathView.setText(mixerFragment3.items.get(i).path);
                // The getFileSize value divided by 1000.0 gives the KB figure, and at 1024 KB or
                // more it is divided again by 1024; nothing is rounded, so a value of 2,048,000
                // shows "2.0 MB" and 500,000 shows "500.0 KB".
                double fileSize = MixerFragment.getFileSize(new File(mixerFragment3.items.get(i).path)) / 1000.0;
                if (fileSize >= 1024.0d) {
                    sizeView.setText((fileSize / 1024.0d) + " MB");
                } else {
                    sizeView.setText(fileSize + " KB");
                }
                okButton.setOnClickListener(new DetailsOkListener(dialog2));
                dialog2.show();
                mixerFragment3.sheet.dismiss();
            }
            // Any action other than 0, 1 or 2 opens the delete confirmation; the file is removed
            // only by DeleteConfirmListener when OK is tapped.
            default -> {
                MixerFragment mixerFragment4 = this.fragment;
                int i = this.position;
                Objects.requireNonNull(mixerFragment4);
                Dialog dialog3 = new Dialog(mixerFragment4.getActivity());
                dialog3.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog3.setCancelable(false);
                dialog3.setContentView(R.layout.deletedialog);
                dialog3.findViewById(R.id.okbtn).setOnClickListener(new DeleteConfirmListener(mixerFragment4, dialog3, i));
                dialog3.findViewById(R.id.cancelbtn).setOnClickListener(new DeleteCancelListener(dialog3));
                dialog3.show();
                mixerFragment4.sheet.dismiss();
            }
        }

    }

}
