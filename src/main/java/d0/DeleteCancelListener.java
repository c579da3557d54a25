/*
 * Click listener that dismisses the delete-confirmation dialog MenuClickListener builds, leaving
 * the file and the list untouched.
 */
package d0;

import android.app.Dialog;
import android.view.View;

public final class DeleteCancelListener implements View.OnClickListener {
    public final Dialog dialog;
    public DeleteCancelListener(Dialog dialog) {
        this.dialog =dialog;
    }
    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
