/*
 * Click handler for the low-quality choice: it starts the mixer's ffmpeg job with the "lowq"
 * preset and then closes the quality dialog.
 */
package app.callbacks;

import android.view.View;

import com.dorvoto.videocutter.videotomp3.audiotovideo.dorvoto.activity.DorvoTo;

public class LowQualityClickListener implements View.OnClickListener {
    public final DorvoTo mixer;

    public final String path;

    public LowQualityClickListener(DorvoTo mixer, String path) {
        this.mixer = mixer;
        this.path = path;
    }

    @Override
    public void onClick(View v) {
        // Only the "lowq" string differs from the high-quality listener; the paths and size come
        // from the mixer's current fields.
        this.mixer.runFfmpegCommand(this.mixer.videoPath, this.mixer.audioPath, this.path, this.mixer.videoWidth, this.mixer.videoHeight, "lowq");
        if (this.mixer.qualityDialog != null && this.mixer.qualityDialog.isShowing()) {
            this.mixer.qualityDialog.dismiss();
        }
    }
}
