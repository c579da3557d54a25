/*
 * When the dialog is cancelled, clears All_Song_Edit_Activity.keepProcessing.
 */
package app.callbacks;

import android.content.DialogInterface;

import com.dorvoto.videocutter.videotomp3.audiotovideo.dorvoto.activity.All_Song_Edit_Activity;

public class SongEditCancelListener implements android.content.DialogInterface.OnCancelListener {
    public final All_Song_Edit_Activity activity;

    public SongEditCancelListener(All_Song_Edit_Activity activity) {
        this.activity = activity;
    }

    @Override // android.content.DialogInterface.OnCancelListener
    public void onCancel(DialogInterface dialogInterface) {
        // SongEditProgressCallback returns this flag from onProgress, so the next progress report
        // passes false back to the media handler.
        this.activity.keepProcessing = false;
    }
}
