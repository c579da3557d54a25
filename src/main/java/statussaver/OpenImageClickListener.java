/*
 * Opens the image share screen for one file. The path goes only through the static
 * AdsConfig.selectedImagePath, which is written before startActivity so it is already set when the
 * screen starts. No extra is put on the intent.
 */
package statussaver;

import android.content.Intent;
import android.view.View;

import com.dorvoto.videocutter.videotomp3.audiotovideo.dorvoto.activity.ImageView_Share;

import app.media.AdsConfig;

import java.io.File;

public class OpenImageClickListener implements View.OnClickListener {
    public final DownloadedPicturesAdapter adapter;
    public final File file;

    public OpenImageClickListener(DownloadedPicturesAdapter adapter, File file) {
        this.adapter = adapter;
        this.file = file;
    }

    @Override 
    public void onClick(View v) {
        AdsConfig.selectedImagePath = this.file.getAbsolutePath();
        this.adapter.activity.startActivity(new Intent(this.adapter.activity, ImageView_Share.class));
    }
}
