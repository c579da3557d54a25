/*
 * Dialog button handler that closes the Music_Edit activity with finish(). The which argument is
 * ignored, so any button it is attached to does the same.
 */
package app.callbacks;

import android.content.DialogInterface;

import com.dorvoto.videocutter.videotomp3.audiotovideo.dorvoto.activity.Music_Edit;

public class MusicEditFinishClickListener implements DialogInterface.OnClickListener {
    public final Music_Edit edit;

    public MusicEditFinishClickListener(Music_Edit edit) {
        this.edit = edit;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        edit.finish();
    }
}
