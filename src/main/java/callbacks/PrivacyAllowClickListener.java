/*
 * Handles the positive button of the privacy dialog shown over PermissionActivity.
 */
package callbacks;

import android.app.Dialog;
import android.view.View;

import com.dorvoto.videocutter.videotomp3.audiotovideo.PermissionActivity;

/**
 * "Allow" of the privacy dialog: the terms are accepted and the permission screen behind it shows.
 */
public class PrivacyAllowClickListener implements View.OnClickListener {
    public final PermissionActivity activity;
    public final Dialog dialog;

    public PrivacyAllowClickListener(PermissionActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Dismissing is the whole action: nothing is stored and the activity is left as it is,
        // showing what lies under the dialog.
        dialog.dismiss();
    }
}
