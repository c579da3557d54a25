/*
 * Treats cancelling the dialog, for example by the back key, as a denial by calling deny() on the
 * activity.
 */
package permissions;

import android.content.DialogInterface;

import com.nabinbhandari.android.permissions.PermissionsActivity;

public class PermissionCancelListener implements DialogInterface.OnCancelListener {
    public final PermissionsActivity activity;

    public PermissionCancelListener(PermissionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.deny();
    }
}
