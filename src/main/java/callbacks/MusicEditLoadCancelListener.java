/*
 * Sets a flag on Music_Edit that the reading callback checks both while reading and when reading
 * ends.
 */
package callbacks;

import android.content.DialogInterface;

import com.dorvoto.videocutter.videotomp3.audiotovideo.dorvoto.activity.Music_Edit;

/**
 * Cancelling the loading dialog stops the file reading at its next progress report; the screen then
 * closes (WaveformLoadCallback).
 */
public class MusicEditLoadCancelListener implements DialogInterface.OnCancelListener {
    public final Music_Edit edit;

    public MusicEditLoadCancelListener(Music_Edit edit) {
        this.edit = edit;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Only the flag changes here; the reading thread sees it at its next onProgress call.
        edit.loadCancelled = true;
    }
}
