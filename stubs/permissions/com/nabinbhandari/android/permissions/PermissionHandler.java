// Stand-in for the Permissions library's PermissionHandler: what Permissions.check reports to.
package com.nabinbhandari.android.permissions;

import android.content.Context;

import java.util.ArrayList;

public abstract class PermissionHandler {
    public abstract void onGranted();

    /**
     * Does nothing here, unlike the library's default, which shows a short denial toast.
     */
    public void onDenied(Context context, ArrayList<String> deniedPermissions) {
    }
}
