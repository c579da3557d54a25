/*
 * Copies one status video into the saved Status Videos folder when its save button is clicked. A
 * file with the same name already there counts as saved and only shows a toast. Otherwise the
 * static StatusVideosAdapter.copyFile does the copy, and the button icon, a toast or a styled
 * snackbar reports the outcome. The holder is the one bound when the listener was made, so the
 * icon change lands on whichever row that holder shows at click time.
 */
package statussaver;

import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvoto.videocutter.videotomp3.audiotovideo.R;
import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.io.IOException;

public class SaveVideoClickListener implements View.OnClickListener {
    public final StatusVideosAdapter adapter;
    public final StatusVideosAdapter.VideoViewHolder holder;
    public final File file;

    public SaveVideoClickListener(StatusVideosAdapter adapter, StatusVideosAdapter.VideoViewHolder videoViewHolder, File file) {
        this.adapter = adapter;
        this.holder = videoViewHolder;
        this.file = file;
    }

    @Override
    public void onClick(View view) {
            // The downloaded icon is set before the check; only a failed copy sets it back.
            this.holder.saveButton.setImageResource(R.drawable.downloaded);
        // Only the name is compared, so a different video with the same name is treated as already
        // saved and is not copied.
        if (new File("/storage/emulated/0/WA Status Saver/Status Videos/" + file.getName()).exists()) {
            Log.e("aaaa", "onClick: true");
            Toast.makeText(this.adapter.activity, "Image alredy downloaded", Toast.LENGTH_SHORT).show();
        } else {
            Log.e("aaaa", "onClick: false");
            // On IOException the trace is printed, the partial copy removed and "Failed" shown
            // instead of the snackbar below.
            try {
                StatusVideosAdapter.copyFile(file, new File("/storage/emulated/0/WA Status Saver/Status Videos/" + file.getName()), this.adapter.activity);
            } catch (IOException e) {
                e.printStackTrace();
                new File("/storage/emulated/0/WA Status Saver/Status Videos/" + file.getName()).delete();
                this.holder.saveButton.setImageResource(R.drawable.downloadd);
                Toast.makeText(this.adapter.activity, "Failed", Toast.LENGTH_SHORT).show();
                return;
            }
            Snackbar snackbar = Snackbar.make(view, "Video Saved Successfully", Snackbar.LENGTH_LONG);
            View snackbarView = snackbar.getView();
            // The snackbar gets the dark primary background and white text with a done icon at its
            // end.
            snackbarView.setBackgroundColor(this.adapter.activity.getResources().getColor(R.color.colorPrimaryDark));
            TextView textView = snackbarView.findViewById(R.id.snackbar_text);
            textView.setTextColor(this.adapter.activity.getResources().getColor(R.color.white));
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_done_black_24dp, 0);
            snackbar.show();
        }
    }
}
