package permissions;

import android.content.DialogInterface;

import com.nabinbhandari.android.permissions.PermissionsActivity;

public class PermissionRetryListener implements DialogInterface.OnClickListener {
    public final PermissionsActivity activity;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // -1 is DialogInterface.BUTTON_POSITIVE, which requests the permissions again. Every other
        // button ends in deny().
        if (which == -1) {
            activity.requestPermissions(activity.toArray(activity.deniedPermissions), 6937);
        } else {
            activity.deny();
        }
    }

    public PermissionRetryListener(PermissionsActivity activity) {
        this.activity = activity;
    }
}
