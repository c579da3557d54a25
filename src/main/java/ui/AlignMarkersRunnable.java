/*
 * Marks the cutter's start marker as visible and sets its alpha to full, 255. Because it changes a
 * view, it must run on the main thread.
 */
package ui;

import com.dorvoto.videocutter.videotomp3.audiotovideo.dorvoto.activity.Music_Edit;

/**
 * Shows the audio cutter's start marker again once it has scrolled back into view.
 */
public class AlignMarkersRunnable implements Runnable {
    public final Music_Edit edit;

    public AlignMarkersRunnable(Music_Edit edit) {
        this.edit = edit;
    }

    @Override
    public void run() {
        edit.startMarkerVisible = true;
        edit.startMarker.setAlpha(255);
    }
}
