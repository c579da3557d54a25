/*
 * Click handler for the high-quality choice: it starts the mixer's ffmpeg job with the "highq"
 * preset and then closes the quality dialog.
 */
package app.callbacks;

import android.view.View;

import com.dorvoto.videocutter.videotomp3.audiotovideo.dorvoto.activity.DorvoTo;

public class HighQualityClickListener implements View.OnClickListener {
    public final DorvoTo mixer;

    public final String path;

    public HighQualityClickListener(DorvoTo mixer, String path) {
        this.mixer = mixer;
        this.path = path;
    }

    @Override
    public void onClick(View v) {
        this.mixer.runFfmpegCommand(this.mixer.videoPath, this.mixer.audioPath, this.path, this.mixer.videoWidth, this.mixer.videoHeight, "highq");
        // Dismissed after the job is started; a missing or already hidden dialog is left alone.
        if (this.mixer.qualityDialog != null && this.mixer.qualityDialog.isShowing()) {
            this.mixer.qualityDialog.dismiss();
        }
    }
}
