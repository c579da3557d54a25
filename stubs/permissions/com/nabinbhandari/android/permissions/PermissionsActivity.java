// Stand-in for the Permissions library's transparent PermissionsActivity: asks for the missing
// permissions, offers the rationale (retry) and settings dialogs of permissions/*, and reports the
// answer to the handler Permissions.check left in the static field.
package com.nabinbhandari.android.permissions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import permissions.OpenSettingsListener;
import permissions.PermissionCancelListener;
import permissions.PermissionDenyListener;
import permissions.PermissionDismissListener;
import permissions.PermissionRetryListener;

public class PermissionsActivity extends Activity {
    public static final String EXTRA_PERMISSIONS = "permissions";
    public static final String EXTRA_RATIONALE = "rationale";
    public static final int REQUEST_PERMISSIONS = 6937;
    public static final int REQUEST_SETTINGS = 6739;

    public static PermissionHandler handler;

    /** The permissions still denied. */
    public ArrayList<String> deniedPermissions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without the permissions extra this line throws, while the library's activity just
        // finishes.
        deniedPermissions = denied(Arrays.asList(getIntent().getStringArrayExtra(EXTRA_PERMISSIONS)));
        String rationale = getIntent().getStringExtra(EXTRA_RATIONALE);
        if (deniedPermissions.isEmpty()) {
            grant();
        } else if (rationale == null) {
            requestPermissions(toArray(deniedPermissions), REQUEST_PERMISSIONS);
        } else {
            new AlertDialog.Builder(this).setTitle("Permissions Required").setMessage(rationale)
                    .setPositiveButton(android.R.string.ok, new PermissionRetryListener(this))
                    .setNegativeButton(android.R.string.cancel, new PermissionRetryListener(this))
                    .setOnCancelListener(new PermissionCancelListener(this)).show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (grantResults.length == 0) {
            // The request was interrupted: nothing was granted.
            deny();
            return;
        }
        deniedPermissions = new ArrayList<>();
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                deniedPermissions.add(permissions[i]);
            }
        }
        if (deniedPermissions.isEmpty()) {
            grant();
            return;
        }
        for (String permission : deniedPermissions) {
            // No rationale to show means "don't ask again": only the settings screen can grant it.
            if (!shouldShowRequestPermissionRationale(permission)) {
                new AlertDialog.Builder(this).setTitle("Permissions Required")
                        .setMessage("Required permission(s) have been set not to ask again! Please provide them from settings.")
                        .setPositiveButton("Settings", new OpenSettingsListener(this))
                        .setNegativeButton(android.R.string.cancel, new PermissionDenyListener(this))
                        .setOnCancelListener(new PermissionDismissListener(this)).show();
                return;
            }
        }
        deny();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SETTINGS) {
            deniedPermissions = denied(deniedPermissions);
            if (deniedPermissions.isEmpty()) {
                grant();
            } else {
                deny();
            }
        }
    }

    private ArrayList<String> denied(List<String> permissions) {
        ArrayList<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }

    private void grant() {
        PermissionHandler permissionHandler = handler;
        handler = null;
        finish();
        permissionHandler.onGranted();
    }

    /** Finishes and reports deniedPermissions to the handler. */
    public void deny() {
        PermissionHandler permissionHandler = handler;
        handler = null;
        finish();
        permissionHandler.onDenied(getApplicationContext(), deniedPermissions);
    }

    public String[] toArray(List<String> permissions) {
        return permissions.toArray(new String[0]);
    }
}
