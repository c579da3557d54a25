/*
 * Dismisses the dialog passed to the constructor on every click of whichever view this listener is
 * attached to.
 */
package app.media;

import android.app.Dialog;
import android.view.View;

public class DismissClickListener implements View.OnClickListener {
    public final Dialog dialog;

    public DismissClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
