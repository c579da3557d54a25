/*
 * Click handler for one status picture row. It shows the downloaded icon, then copies the file
 * through StatusPicturesAdapter.copyFile into a fixed folder. The outcome is reported with a toast
 * or a styled snackbar. When the copy fails, the partial target is deleted and the download icon
 * comes back.
 */
package statussaver;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvoto.videocutter.videotomp3.audiotovideo.R;
import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.io.IOException;

/**
 * Copies a status picture into the saved-pictures folder unless a same-named file is already there.
 */
public class SavePictureClickListener implements View.OnClickListener {
    public final StatusPicturesAdapter adapter;
    public final File file;
    public final StatusPicturesAdapter.PictureViewHolder holder;

    public SavePictureClickListener(StatusPicturesAdapter adapter, File file, StatusPicturesAdapter.PictureViewHolder holder) {
        this.adapter = adapter;
        this.file = file;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // The icon changes first, so a file that is already saved also leaves the row showing as
        // downloaded.
        holder.saveButton.setImageResource(R.drawable.downloaded);
        File saved = new File("/storage/emulated/0/WA Status Saver/Status Pictures/" + file.getName());
        if (saved.exists()) {
            Toast.makeText(adapter.activity, "Image alredy downloaded", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            StatusPicturesAdapter.copyFile(file, saved, adapter.activity);
        } catch (IOException e) {
            e.printStackTrace();
            // Removing the half-written copy stops the exists check above from treating a failed
            // save as done on the next tap.
            saved.delete();
            holder.saveButton.setImageResource(R.drawable.downloadd);
            Toast.makeText(adapter.activity, "Failed", Toast.LENGTH_SHORT).show();
            return;
        }
        Snackbar snackbar = Snackbar.make(view, "Image Saved Successfully", Snackbar.LENGTH_LONG);
        // The snackbar takes its background and text colours from the app's resources and shows a
        // done icon to the right of the text.
        snackbar.getView().setBackgroundColor(adapter.activity.getResources().getColor(R.color.colorPrimaryDark));
        TextView textView = snackbar.getView().findViewById(R.id.snackbar_text);
        textView.setTextColor(adapter.activity.getResources().getColor(R.color.white));
        textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_done_black_24dp, 0);
        snackbar.show();
    }
}
