// Stand-in for the display surface a phone gives every SurfaceView: Robolectric never creates one,
// so a VideoView (or any SurfaceView player) never opens its MediaPlayer. Here the surface is
// "created" once the view is attached, and the real VideoView prepares a MediaPlayer (Phone's, on
// the real file) and calls its listeners.
package phone;

import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.VideoView;
import java.util.ArrayList;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

@Implements(SurfaceView.class)
public class PhoneSurfaceView extends ShadowSurfaceView {

    @Override
    @Implementation
    protected void onAttachedToWindow() {
        FakeSurfaceHolder holder = getFakeSurfaceHolder();
        // Only surfaceCreated is sent, after each attach; a phone's SurfaceView also calls
        // surfaceChanged after it and surfaceDestroyed when the surface goes.
        new Handler(Looper.getMainLooper()).post(() -> {
            for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
                callback.surfaceCreated(holder);
            }
        });
    }

    /** Replaces Robolectric's VideoView shadow, which never plays: VideoView's own code runs. */
    @Implements(VideoView.class)
    public static class OfVideoView extends PhoneSurfaceView {
    }
}
