/*
 * Handles the negative button of the privacy dialog shown over PermissionActivity.
 */
package callbacks;

import android.app.Dialog;
import android.view.View;

import com.dorvoto.videocutter.videotomp3.audiotovideo.PermissionActivity;

/**
 * "Not now" of the privacy dialog: without accepting the terms the app is not used, so the dialog
 * and every screen of the app close.
 */
public class PrivacyNotNowClickListener implements View.OnClickListener {
    public final PermissionActivity activity;
    public final Dialog dialog;

    public PrivacyNotNowClickListener(PermissionActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before the activity finishes so its window is not left attached
        // to a finishing activity.
        dialog.dismiss();
        // finishAffinity also finishes the activities below this one in the task that share its
        // affinity.
        activity.finishAffinity();
    }
}
