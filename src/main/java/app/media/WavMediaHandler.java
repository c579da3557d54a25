/*
 * Walks RIFF chunks in file order, keeping the format fields from "fmt " and handing the stream to
 * readSamples at "data", which ends loading. "fmt " must come before "data", because readSamples
 * sizes its frames from channels and bytesPerSample. A file with no data chunk ends in an
 * EOFException.
 */
package app.media;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.BufferedInputStream;
import java.io.IOException;

/**
 * Reads a RIFF WAVE file of integer PCM: its "fmt " chunk gives the rate and sample layout, its
 * "data" chunk the samples, taken in frames of 1024 samples a channel; a frame's peak is its
 * largest sample level, on a 16-bit scale.
 */
public class WavMediaHandler extends FrameHandler {
    public int channels;
    public int bytesPerSample;

    @Override
    public void load(File file) throws IOException {
        this.file = file;
        samplesPerFrame = 1024;
        try (DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(file)))) {
            byte[] riff = new byte[12];
            in.readFully(riff);
            if (!new String(riff, 0, 4, "ISO-8859-1").equals("RIFF") || !new String(riff, 8, 4, "ISO-8859-1").equals("WAVE")) {
                throw new IOException("not a WAVE file");
            }
            long offset = 12;
            while (true) {
                byte[] id = new byte[4];
                in.readFully(id);
                // Chunk sizes are little-endian, while DataInputStream reads big-endian, hence the
                // byte reversal.
                int size = Integer.reverseBytes(in.readInt());
                offset += 8;
                String chunk = new String(id, "ISO-8859-1");
                if (chunk.equals("data")) {
                    readSamples(in, offset, size);
                    return;
                }
                // Chunks are padded to an even length, so an odd size skips one extra byte.
                byte[] body = new byte[size + (size & 1)];
                in.readFully(body);
                if (chunk.equals("fmt ")) {
                    channels = body[2] & 0xFF | (body[3] & 0xFF) << 8;
                    sampleRate = body[4] & 0xFF | (body[5] & 0xFF) << 8 | (body[6] & 0xFF) << 16 | (body[7] & 0xFF) << 24;
                    // Only the low byte of bits per sample is read: 16 bits gives 2 bytes per
                    // sample and 24 gives 3.
                    bytesPerSample = (body[14] & 0xFF) / 8;
                }
                offset += body.length;
            }
        }
    }

    /** The top two bytes of each little-endian sample make its 16-bit level; 8-bit samples are unsigned. */
    public void readSamples(DataInputStream in, long offset, int size) throws IOException {
        // Stereo 16-bit gives 1024 × 2 × 2 = 4096 bytes per frame. Channels are interleaved, so
        // one peak covers both channels.
        byte[] frame = new byte[samplesPerFrame * channels * bytesPerSample];
        for (long end = offset + size; offset < end; offset += frame.length) {
            int count = in.readNBytes(frame, 0, (int) Math.min(frame.length, end - offset));
            if (count == 0) break;
            int peak = 0;
            for (int i = 0; i + bytesPerSample <= count; i += bytesPerSample) {
                // Little-endian bytes 0x00 0x80 give -32768, a peak of 32768. An 8-bit 255 gives
                // 127 << 8 = 32512.
                int level = bytesPerSample == 1 ? ((frame[i] & 0xFF) - 128) << 8
                        : frame[i + bytesPerSample - 1] << 8 | frame[i + bytesPerSample - 2] & 0xFF;
                peak = Math.max(peak, Math.abs(level));
            }
            if (!addFrame(offset, peak)) break;
        }
    }
}
