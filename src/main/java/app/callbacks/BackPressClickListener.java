/*
 * Makes a view click behave like the back key in All_Song_Edit_Activity by calling its
 * onBackPressed.
 */
package app.callbacks;

import android.view.View;

import com.dorvoto.videocutter.videotomp3.audiotovideo.dorvoto.activity.All_Song_Edit_Activity;

public class BackPressClickListener implements android.view.View.OnClickListener {
    public final All_Song_Edit_Activity activity;

    public BackPressClickListener(All_Song_Edit_Activity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.activity.onBackPressed();
    }
}
