/*
 * Shows the update AlertDialog once PromptTask has its message, taking the theme, cancelability
 * and link from the task. Each button press goes to the builder's listener before the button acts.
 * Nothing shows if the activity is already finishing.
 */
package prompt;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

/**
 * Shows the update prompt over the builder's activity and reports the answer to the builder's
 * listener. "Update" opens the task's link.
 */
public class PromptCallback {
    public final PromptBuilder builder;

    public PromptCallback(PromptBuilder builder) {
        this.builder = builder;
    }

    public void show(PromptTask task, String message) {
        // the activity may have closed while the task ran
        if (builder.context.isFinishing()) {
            return;
        }
        // A null task link falls back to a market: uri built from this package's name.
        String link = task.link != null ? task.link : "market://details?id=" + builder.context.getPackageName();
        new AlertDialog.Builder(builder.context, task.theme)
                .setTitle("Update")
                .setMessage(message)
                .setCancelable(task.cancelable)
                .setPositiveButton("Update", (dialog, which) -> {
                    // The listener hears true before the store opens, so it has already run even
                    // if neither store page can be started.
                    builder.listener.onAnswer(true);
                    // without a store app for the market: link, the web store page opens instead
                    try {
                        builder.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
                    } catch (ActivityNotFoundException e) {
                        builder.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + builder.context.getPackageName())));
                    }
                })
                .setNegativeButton("Later", (dialog, which) -> builder.listener.onAnswer(false))
                .show();
    }
}
