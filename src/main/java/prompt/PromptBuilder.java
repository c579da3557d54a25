/*
 * Holds the activity and the answer listener that PromptCallback reads when it shows the dialog.
 * listener starts null and must be set before either button is pressed, since both buttons call it
 * directly.
 */
package prompt;

import android.app.Activity;

/**
 * What the update prompt is shown with: the activity it opens over and the listener told of the
 * user's answer.
 */
public class PromptBuilder {
    public final Activity context;
    public Listener listener;

    public PromptBuilder(Activity context) {
        this.context = context;
    }

    public interface Listener {
        /**
         * update is true when the user chose to update, false when the prompt was put off.
         */
        default void onAnswer(boolean update) {
        }
    }
}
