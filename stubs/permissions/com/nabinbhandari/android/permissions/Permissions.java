// Stand-in for the Permissions library (com.nabinbhandari.android.permissions): checks runtime
// permissions and asks for the missing ones through PermissionsActivity.
package com.nabinbhandari.android.permissions;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

public class Permissions {

    /** The library's dialog options; the app passes none. */
    public static class Options {
    }

    /** Calls handler.onGranted at once when all are granted (so for none), else asks in PermissionsActivity. */
    public static void check(Context context, String[] permissions, String rationale, Options options, PermissionHandler handler) {
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                PermissionsActivity.handler = handler;
                // options is never read here, unlike the library, which takes its dialog titles
                // and texts from it.
                context.startActivity(new Intent(context, PermissionsActivity.class)
                        .putExtra(PermissionsActivity.EXTRA_PERMISSIONS, permissions)
                        .putExtra(PermissionsActivity.EXTRA_RATIONALE, rationale));
                return;
            }
        }
        handler.onGranted();
    }
}
