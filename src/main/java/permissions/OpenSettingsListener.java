/*
 * Opens this app's details page in the system settings when the dialog button is clicked,
 * whichever button it is.
 */
package permissions;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.nabinbhandari.android.permissions.PermissionsActivity;

public class OpenSettingsListener implements DialogInterface.OnClickListener {
    public final PermissionsActivity activity;

    public OpenSettingsListener(PermissionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A package: URI built from the activity's package name points the settings screen at this
        // app.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        // The result comes back to PermissionsActivity under REQUEST_SETTINGS.
        activity.startActivityForResult(intent, PermissionsActivity.REQUEST_SETTINGS);
    }
}
