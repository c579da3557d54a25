/*
 * Click handler that calls refresh on the All_Song_Edit_Activity it was built with, whichever view
 * was clicked.
 */
package app.callbacks;

import android.view.View;

import com.dorvoto.videocutter.videotomp3.audiotovideo.dorvoto.activity.All_Song_Edit_Activity;

public class SongEditRefreshClickListener implements android.view.View.OnClickListener {
    public final All_Song_Edit_Activity activity;

    public SongEditRefreshClickListener(All_Song_Edit_Activity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        All_Song_Edit_Activity songEditActivity = this.activity;
        int instanceCount = All_Song_Edit_Activity.instanceCount;
        songEditActivity.refresh();
    }
}
