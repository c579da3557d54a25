/*
 * Click handler for the no-internet dialog's button: the dialog closes only once a connection is
 * available.
 */
package app.callbacks;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.dorvoto.videocutter.videotomp3.audiotovideo.dorvoto.activity.Start_Activity;

import app.media.AdsConfig;

public class StartDismissClickListener implements View.OnClickListener {
    public final Start_Activity startActivity;
    public final Activity activity;

    public StartDismissClickListener(Start_Activity startActivity, Activity activity) {
        this.startActivity = startActivity;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // When offline, a toast is shown and the dialog stays, so the user must tap again;
        // activity supplies the context for both the check and the toast.
        if (!AdsConfig.isOnline(activity)) {
            Toast.makeText(activity, "Please Connect Internet Connection", Toast.LENGTH_SHORT).show();
        } else {
            startActivity.noInternetDialog.dismiss();
        }
    }
}
