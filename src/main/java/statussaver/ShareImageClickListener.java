/*
 * Opens the image share screen for one file and passes it twice: as a Serializable File under the
 * "imagekey" extra and as its absolute path in the static AdsConfig.selectedImagePath. The static
 * field is set before startActivity, and a later click on another item overwrites it.
 */
package statussaver;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.dorvoto.videocutter.videotomp3.audiotovideo.dorvoto.activity.ImageView_Share;

import app.media.AdsConfig;

import java.io.File;

public class ShareImageClickListener implements View.OnClickListener {
    public final DownloadedPicturesAdapter adapter;
    public final File file;

    public ShareImageClickListener(DownloadedPicturesAdapter adapter, File file) {
        this.adapter = adapter;
        this.file = file;
    }

    @Override 
    public void onClick(View v) {
        Intent intent = new Intent(this.adapter.activity, ImageView_Share.class);
        intent.putExtra("imagekey", this.file);
        AdsConfig.selectedImagePath = this.file.getAbsolutePath();
        Log.e("aaaa", "onClick: " + this.file.getAbsolutePath());
        this.adapter.activity.startActivity(intent);
    }
}
