/*
 * Reacts to the permissions library's result for PermissionActivity by moving on to Start_Activity
 * when the permissions are granted.
 */
package callbacks;

import android.content.Intent;

import com.dorvoto.videocutter.videotomp3.audiotovideo.PermissionActivity;
import com.dorvoto.videocutter.videotomp3.audiotovideo.dorvoto.activity.Start_Activity;
import com.nabinbhandari.android.permissions.PermissionHandler;

/**
 * Answer of the permission check started from PermissionActivity: once granted, the home screen
 * opens. A denial keeps the user on the permission screen.
 */
public class PermissionResultHandler extends PermissionHandler {
    public final PermissionActivity activity;

    public PermissionResultHandler(PermissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGranted() {
        // PermissionActivity is not finished here, so it stays on the back stack beneath the home
        // screen.
        activity.startActivity(new Intent(activity, Start_Activity.class));
    }
}
