/*
 * Starts a PromptTask for the given activity, passing a PromptBuilder with an empty listener
 * wrapped in a PromptCallback, and executes it with no arguments.
 */
package app.media;

import android.app.Activity;

import prompt.PromptBuilder;
import prompt.PromptCallback;
import prompt.PromptTask;

public class DialogLauncher extends Activity {
    public static void show(Activity activity, int i) {
        PromptBuilder builder = new PromptBuilder(activity);
        builder.listener = new PromptBuilder.Listener() {
        };
        new PromptTask(builder.context, Boolean.TRUE, 1, null, new PromptCallback(builder)).execute(new Void[0]);
    }
}
