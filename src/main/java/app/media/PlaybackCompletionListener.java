/*
 * Logs each time a MediaPlayer finishes playback and stores the current wall-clock time in
 * PlaybackTracker.lastCompletionTime.
 */
package app.media;

import android.media.MediaPlayer;
import android.util.Log;

public class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener
{
    @Override
    public synchronized void onCompletion(MediaPlayer mp)
    {
        Log.e("aaaaa","Got callback");
        PlaybackTracker.lastCompletionTime = System.currentTimeMillis();
    }
}
