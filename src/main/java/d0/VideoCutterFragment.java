/*
 * Gives the video cutter's folder with audio set to false, so rows open in VideoPlayerActivity.
 */
package d0;

import app.media.StorageFolders;

/**
 * The "My creation" tab of the video cutter's folder.
 */
public class VideoCutterFragment extends MixerFragment {
    public VideoCutterFragment() {
        super(StorageFolders.videoCutterDir, false);
    }
}
