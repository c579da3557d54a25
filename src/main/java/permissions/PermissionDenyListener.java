/*
 * Calls deny() on the activity whichever dialog button is clicked, because which is never checked.
 */
package permissions;

import android.content.DialogInterface;

import com.nabinbhandari.android.permissions.PermissionsActivity;

public class PermissionDenyListener implements DialogInterface.OnClickListener {
    public final PermissionsActivity activity;

    public PermissionDenyListener(PermissionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.deny();
    }
}
