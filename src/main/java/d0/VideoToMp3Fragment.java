/*
 * Gives the video to MP3 folder with audio set to true, so rows open in AudioPlayer.
 */
package d0;

import app.media.StorageFolders;

/**
 * The "My creation" tab of the video to MP3 folder.
 */
public class VideoToMp3Fragment extends MixerFragment {
    public VideoToMp3Fragment() {
        super(StorageFolders.videoToMp3Dir, true);
    }
}
