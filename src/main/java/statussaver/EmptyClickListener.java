/*
 * Click handler that ignores both the adapter it is given and every click.
 */
package statussaver;

import android.view.View;

public class EmptyClickListener implements View.OnClickListener {

    public EmptyClickListener(StatusPicturesAdapter adapter) {
    }

    @Override 
    public void onClick(View v) {
    }
}
