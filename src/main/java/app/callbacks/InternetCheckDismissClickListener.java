/*
 * Dismisses MainActivity's internet dialog only once AdsConfig.isOnline reports a connection;
 * until then each tap shows a toast and leaves the dialog open.
 */
package app.callbacks;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.dorvoto.videocutter.videotomp3.audiotovideo.dorvoto.activity.MainActivity;

import app.media.AdsConfig;

public class InternetCheckDismissClickListener implements android.view.View.OnClickListener {
    /**
     * Context for the online check and the toast; the dialog itself belongs to mainActivity.
     */
    public final Activity activity;
    public final MainActivity mainActivity;

    public InternetCheckDismissClickListener(MainActivity mainActivity, Activity activity) {
        this.mainActivity = mainActivity;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (!AdsConfig.isOnline(this.activity)) {
            Toast.makeText(this.activity, "Please Connect Internet Connection", Toast.LENGTH_SHORT).show();
        } else {
            this.mainActivity.internetDialog.dismiss();
        }
    }
}
