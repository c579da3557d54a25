/*
 * Gives the video motion folder with audio set to false, so rows open in VideoPlayerActivity.
 */
package d0;

import app.media.StorageFolders;

/**
 * The "My creation" tab of the video motion folder.
 */
public class VideoMotionFragment extends MixerFragment {
    public VideoMotionFragment() {
        super(StorageFolders.videoMotionDir, false);
    }
}
