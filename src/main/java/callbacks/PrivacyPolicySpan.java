/*
 * A clickable span for the privacy dialog's text; a click sends a view intent for a fixed web
 * address to whichever app handles it.
 */
package callbacks;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.text.style.ClickableSpan;

import com.dorvoto.videocutter.videotomp3.audiotovideo.PermissionActivity;

/**
 * The "Privacy Policy" link of the privacy dialog: opens the policy page (the one Settings opens)
 * in the browser.
 */
public class PrivacyPolicySpan extends ClickableSpan {
    public final PermissionActivity activity;

    public PrivacyPolicySpan(PermissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        // Starting from the activity's context means no new-task flag is needed.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://policy.example/privacy")));
    }
}
