/*
 * Gives the audio cutter's folder with audio set to true, so rows open in AudioPlayer.
 */
package d0;

import app.media.StorageFolders;

/**
 * The "My creation" tab of the audio cutter's folder.
 */
public class AudioCutterFragment extends MixerFragment {
    public AudioCutterFragment() {
        super(StorageFolders.audioCutterDir, true);
    }
}
