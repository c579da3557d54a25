/*
 * Runs SoundFile.create on a background thread with the callback as its progress listener, records
 * any failure on the callback, and always posts the callback to Music_Edit's handler.
 */
package callbacks;

import com.dorvoto.videocutter.videotomp3.audiotovideo.dorvoto.activity.Music_Edit;

import java.io.IOException;

import soundfile.SoundFile;

/**
 * Reads the audio cutter's file into its sound file off the main thread, reporting progress to the
 * callback, then hands the outcome to the callback on the main thread.
 */
public class WaveformDecodeThread extends Thread {
    public final Music_Edit edit;
    public final WaveformLoadCallback callback;

    public WaveformDecodeThread(Music_Edit edit, WaveformLoadCallback callback) {
        this.edit = edit;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            edit.soundFile = SoundFile.create(edit.inputPath, callback);
            // A null result, meaning no reader took the file, is turned into an exception so the
            // callback has one error path.
            if (edit.soundFile == null) {
                callback.error = new IOException("no reader for " + edit.inputPath);
            }
        } catch (Exception e) {
            callback.error = e;
        }
        // Posted in every case, after error is set, so the callback runs on the handler's thread
        // and sees the outcome.
        edit.handler.post(callback);
    }
}
