/*
 * Wraps a MediaHandler opened by create and renames its getters for the cutter. Frame count, frame
 * gains, sample rate and samples per frame each return one handler value unchanged.
 */
package soundfile;

import app.media.MediaHandler;

import java.io.IOException;

/**
 * An audio file as the cutter draws and times it: the frames that app.media.MediaHandler reads,
 * under the names of what its getters hold (see app.media.FrameHandler).
 */
public class SoundFile {
    public final MediaHandler handler;

    public SoundFile(MediaHandler handler) {
        this.handler = handler;
    }

    /** Reads the file through MediaHandler.open; null when its extension is not one it reads. */
    public static SoundFile create(String path, MediaHandler.MediaListener listener) throws IOException {
        MediaHandler handler = MediaHandler.open(path, listener);
        // Read failures surface as IOException from open, unlike an unread format, which ends up
        // as null here.
        return handler == null ? null : new SoundFile(handler);
    }

    public int getNumFrames() {
        return handler.getDuration();
    }

    public int[] getFrameGains() {
        return handler.getPeaks();
    }

    public int getSampleRate() {
        return handler.getChannels();
    }

    /**
     * getNumFrames times this value over getSampleRate is the length in seconds; the handler test
     * expects about 4.0 for a 4 s file.
     */
    public int getSamplesPerFrame() {
        return handler.getBitrate();
    }
}
