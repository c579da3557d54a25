package app.callbacks;

import com.dorvoto.videocutter.videotomp3.audiotovideo.dorvoto.activity.AudioPlayer;

import statussaver.ShareScanListener;

/**
 * Once the audio file is scanned, offers its media store uri to any app through a share chooser.
 */
public class AudioScanCompletedListener extends ShareScanListener {
    public AudioScanCompletedListener(AudioPlayer player, String subject) {
        super(player, subject, "audio/*");
    }
}
