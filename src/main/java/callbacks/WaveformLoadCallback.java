/*
 * Serves as the progress listener for the decode thread and, once posted, as the step that applies
 * the result to Music_Edit.
 */
package callbacks;

import com.dorvoto.videocutter.videotomp3.audiotovideo.R;
import com.dorvoto.videocutter.videotomp3.audiotovideo.dorvoto.activity.Music_Edit;
import com.dorvoto.videocutter.videotomp3.audiotovideo.mp3cut.WaveformView;

import app.media.MediaHandler;

/**
 * The audio cutter's file reading: moves the progress dialog while the file is read (false once the
 * dialog was cancelled, which stops the reading), then, run on the main thread, closes the dialog
 * and either leaves (cancelled), shows the error, or shows the waveform with the whole file
 * selected.
 */
public class WaveformLoadCallback implements MediaHandler.MediaListener, Runnable {
    public final Music_Edit edit;
    /**
     * Set by the decode thread before this is posted; null means the file was read.
     */
    public Exception error;

    public WaveformLoadCallback(Music_Edit edit) {
        this.edit = edit;
    }

    @Override
    public boolean onProgress(double fraction) {
        // Scales the fraction to the dialog's range: with a max of 100, a fraction of 0.37 shows
        // 37.
        edit.progressDialog.setProgress((int) (edit.progressDialog.getMax() * fraction));
        return !edit.loadCancelled;
    }

    @Override
    public void run() {
        edit.loading = false;
        // The dialog closes first so it goes away whatever the outcome.
        edit.progressDialog.dismiss();
        if (edit.loadCancelled) {
            edit.finish();
        } else if (error != null) {
            edit.showError(error, R.string.read_error);
        } else {
            WaveformView waveform = edit.waveformView;
            waveform.setSoundFile(edit.soundFile);
            waveform.applyDensity(edit.density);
            // The waveform's width at the current zoom level becomes the maximum position, and the
            // selection from 0 to it covers the whole file.
            edit.maxPosition = waveform.zoomLevelWidths[waveform.zoomLevel];
            edit.viewportWidth = waveform.getMeasuredWidth();
            edit.startPosition = 0;
            edit.endPosition = edit.maxPosition;
            edit.startText.setEnabled(true);
            edit.endText.setEnabled(true);
            edit.updateMarkers();
        }
    }
}
