/*
 * Subclasses call addFrame once per frame, in file order. The table grows as needed, and each call
 * also reports progress, which lets the listener cancel the load.
 */
package app.media;

import java.util.Arrays;

/**
 * The frame table that the AAC, AMR and WAV handlers fill, read back under MediaHandler's getters
 * with the meanings Mp3Parser gives them: getDuration is the number of frames, getPeaks a gain per
 * frame, getChannels the sample rate and getBitrate the samples per frame.
 */
public abstract class FrameHandler extends MediaHandler {
    public int frameCount;
    public int[] gains = new int[64];
    public int sampleRate;
    public int samplesPerFrame;

    /** Adds one frame; false when the listener stops the reading (progress is the offset over length). */
    public boolean addFrame(long offset, int gain) {
        if (frameCount == gains.length) {
            // Capacity doubles when the table is full, so the 65th frame grows it from 64 to 128.
            gains = Arrays.copyOf(gains, frameCount * 2);
        }
        gains[frameCount++] = gain;
        return listener == null || listener.onProgress((double) offset / file.length());
    }

    @Override
    public int[] getPeaks() {
        // The backing array is returned whole and may be longer than frameCount. Entries past
        // frameCount are 0, so readers must stop at getDuration.
        return gains;
    }

    @Override
    public int getDuration() {
        return frameCount;
    }

    @Override
    public int getChannels() {
        return sampleRate;
    }

    @Override
    public int getBitrate() {
        return samplesPerFrame;
    }
}
