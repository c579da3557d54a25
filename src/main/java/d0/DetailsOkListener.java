/*
 * Click listener that only dismisses the details dialog; MenuClickListener attaches it to that
 * dialog's OK button.
 */
package d0;

import android.app.Dialog;
import android.view.View;

public final class DetailsOkListener implements View.OnClickListener {
    public final Dialog dialog;
    public DetailsOkListener(Dialog dialog) {
        this.dialog = dialog;
    }
    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
