/*
 * Calls deny() on the activity when the dialog is cancelled, the same handling as
 * PermissionCancelListener.
 */
package permissions;

import android.content.DialogInterface;

import com.nabinbhandari.android.permissions.PermissionsActivity;

public class PermissionDismissListener implements DialogInterface.OnCancelListener {
    public final PermissionsActivity activity;

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.deny();
    }

    public PermissionDismissListener(PermissionsActivity activity) {
        this.activity = activity;
    }
}
