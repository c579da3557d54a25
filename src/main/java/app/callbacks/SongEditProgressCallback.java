/*
 * Media progress listener for All_Song_Edit_Activity that moves the progress dialog in step with
 * the reported fraction and answers whether to continue.
 */
package app.callbacks;

import com.dorvoto.videocutter.videotomp3.audiotovideo.dorvoto.activity.All_Song_Edit_Activity;

import app.media.MediaHandler.MediaListener;

public class SongEditProgressCallback implements MediaListener {
    public final All_Song_Edit_Activity activity;

    public SongEditProgressCallback(All_Song_Edit_Activity activity) {
        this.activity = activity;
    }

    @Override // app.media.MediaHandler.MediaListener
    public boolean onProgress(double fraction) {
        long currentTimeMillis = System.currentTimeMillis();
        // Update the dialog at most every 100 ms
        if (currentTimeMillis - this.activity.lastProgressUpdate > 100) {
            // A fraction of 0.25 with max 100 sets 25; the cast truncates, so 0.999 shows 99.
            this.activity.progressDialog.setProgress((int) (this.activity.progressDialog.getMax() * fraction));
            this.activity.lastProgressUpdate = currentTimeMillis;
        }
        // Returned on every call, throttled or not, so a cancel is seen at the next report.
        return this.activity.keepProcessing;
    }
}
