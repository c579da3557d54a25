/*
 * Routes a click on the Music_Edit back control through the activity's onBackPressed(), so the
 * same handling as the system back key runs.
 */
package app.callbacks;

import android.view.View;

import com.dorvoto.videocutter.videotomp3.audiotovideo.dorvoto.activity.Music_Edit;

public class MusicEditBackClickListener implements View.OnClickListener {
    public final Music_Edit edit;

    public MusicEditBackClickListener(Music_Edit edit) {
        this.edit = edit;
    }

    @Override
    public void onClick(View view) {
        edit.onBackPressed();
    }
}
