/*
 * Handles the buttons of a retry dialog for PermissionsActivity, either asking for the denied
 * permissions again or ending the flow with deny().
 */
package permissions;

import android.content.DialogInterface;

import com.nabinbhandari.android.permissions.PermissionsActivity;

public class PermissionRetryListener implements DialogInterface.OnClickListener {
    public final PermissionsActivity activity;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The positive button requests the permissions again. Every other button ends in deny().
        if (which == DialogInterface.BUTTON_POSITIVE) {
            // Only activity.deniedPermissions is asked for again, converted by the activity's
            // toArray, and the answer returns under REQUEST_PERMISSIONS.
            activity.requestPermissions(activity.toArray(activity.deniedPermissions), PermissionsActivity.REQUEST_PERMISSIONS);
        } else {
            activity.deny();
        }
    }

    public PermissionRetryListener(PermissionsActivity activity) {
        this.activity = activity;
    }
}
