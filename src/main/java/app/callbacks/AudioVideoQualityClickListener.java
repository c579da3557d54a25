/*
 * Click handler for one entry of DorvoTo's quality dialog. It starts the ffmpeg job for the
 * activity's current video and audio with the quality string fixed at construction, then closes
 * the dialog.
 */
package app.callbacks;

import android.app.Dialog;
import android.view.View;

import com.dorvoto.videocutter.videotomp3.audiotovideo.dorvoto.activity.DorvoTo;

public final class AudioVideoQualityClickListener implements View.OnClickListener {
    public final DorvoTo activity;
    public final String quality;

    public AudioVideoQualityClickListener(DorvoTo dorvoTo, String quality) {
        this.activity = dorvoTo;
        this.quality = quality;
    }

    @Override
    public final void onClick(View view) {
        DorvoTo dorvoTo = this.activity;
        // The last argument is the same for every instance, while the third carries this
        // listener's quality.
        dorvoTo.runFfmpegCommand(dorvoTo.videoPath, dorvoTo.audioPath, this.quality, dorvoTo.videoWidth, dorvoTo.videoHeight, "mediumq");
        Dialog dialog = dorvoTo.qualityDialog;
        // The null and isShowing checks let the click run when the dialog was never created or is
        // already closed.
        if (dialog != null && dialog.isShowing()) {
            dorvoTo.qualityDialog.dismiss();
        }
    }
}
