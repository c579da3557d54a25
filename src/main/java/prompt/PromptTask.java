/*
 * An AsyncTask that builds the prompt text in doInBackground and passes it, together with the task
 * itself, to callback.show in onPostExecute. The callback then reads the theme, cancelable flag
 * and link from this task's fields. As with any AsyncTask, it runs once and is executed from the
 * main thread.
 */
package prompt;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

/**
 * Works out the update prompt's message off the main thread (the installed version, read from the
 * package manager) and hands it to the callback on the main thread.
 */
public class PromptTask extends AsyncTask<Void, Void, String> {
    public final Context context;
    public final Boolean cancelable;
    // an AlertDialog theme (1 is AlertDialog.THEME_TRADITIONAL)
    public final int theme;
    // the page the update button opens; null for this app's store page
    public final String link;
    public final PromptCallback callback;

    public PromptTask(Context context, Boolean cancelable, int theme, String link, PromptCallback callback) {
        this.context = context;
        this.cancelable = cancelable;
        this.theme = theme;
        this.link = link;
        this.callback = callback;
    }

    @Override
    protected String doInBackground(Void... voids) {
        String version;
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An unreadable package still gives a message, with a question mark where the version
            // would be.
            version = "?";
        }
        return "You have version " + version + ". Get the latest version from Google Play?";
    }

    @Override
    protected void onPostExecute(String message) {
        callback.show(this, message);
    }
}
