/*
 * Click handler that does nothing, and it does not keep the adapter passed in.
 */
package statussaver;

import android.view.View;

public class NoOpVideoClickListener implements View.OnClickListener {

    public NoOpVideoClickListener(StatusVideosAdapter adapter) {
    }

    @Override 
    public void onClick(View v) {
    }
}
