/*
 * Loads an AAC file into FrameHandler's frame table by one of two routes, chosen from the first
 * two bytes. An ADTS sync word sends the file to loadAdts, which walks frame headers. Anything
 * else is parsed as MP4 boxes through Mp4Track, whose per-sample sizes become the frame levels.
 * AmrHandler reuses Mp4Track and readBytes for 3GP files. Both routes stop early once addFrame
 * reports that the listener asked to stop.
 */
package app.media;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the AAC frames of an ADTS stream (.aac) or of the sound track of an MP4 file (.m4a). A
 * frame's peak is its size in bytes: the encoder spends few bytes on silence and many on sound
 * (its global gain, Mp3Parser's measure, hardly moves with the level in AAC).
 */
public class AacHandler extends FrameHandler {
    /**
     * Indexed by the 4-bit sampling frequency index of an ADTS header, so index 4 gives 44,100 Hz.
     */
    public static final int[] SAMPLE_RATES = {96000, 88200, 64000, 48000, 44100, 32000, 24000, 22050, 16000, 12000, 11025, 8000, 7350};

    @Override
    public void load(File file) throws IOException {
        this.file = file;
        samplesPerFrame = 1024;
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            byte[] head = readBytes(in, 0, 2);
            // The 0xF6 mask keeps the last four sync bits and the two layer bits and ignores the
            // version and CRC bits. Both 0xFF 0xF1 and 0xFF 0xF9 pass.
            if ((head[0] & 0xFF) == 0xFF && (head[1] & 0xF6) == 0xF0) {
                loadAdts(in);
                return;
            }
            Mp4Track track = Mp4Track.read(in);
            sampleRate = track.timeScale;
            for (int i = 0; i < track.offsets.size(); i++) {
                if (!addFrame(track.offsets.get(i), track.sizes.get(i))) break;
            }
        }
    }

    /** ADTS: a 7-byte header (9 with a CRC) before each frame, carrying the rate and frame length. */
    public void loadAdts(RandomAccessFile in) throws IOException {
        long offset = 0;
        while (offset + 9 <= in.length()) {
            byte[] header = readBytes(in, offset, 9);
            if ((header[0] & 0xFF) != 0xFF || (header[1] & 0xF6) != 0xF0) break;
            sampleRate = SAMPLE_RATES[(header[2] & 0x3C) >> 2];
            // The 13-bit frame length spans bytes 3 to 5 and includes the header. Bytes 0x01,
            // 0x40, 0x20 give 2048 + 512 + 1 = 2561.
            int length = ((header[3] & 3) << 11) | ((header[4] & 0xFF) << 3) | ((header[5] & 0xE0) >> 5);
            // A set protection-absent bit means there is no CRC, so the header is 7 bytes;
            // otherwise it is 9.
            int headerLength = (header[1] & 1) == 1 ? 7 : 9;
            // A length no longer than the header would not move the offset forward, so it ends the
            // walk instead of looping.
            if (length <= headerLength || !addFrame(offset, length - headerLength)) break;
            offset += length;
        }
    }

    public static byte[] readBytes(RandomAccessFile in, long offset, int count) throws IOException {
        // Near the end of the file the count shrinks to what is left and never goes below zero.
        // For a 10-byte file, offset 8 and count 4 give 2 bytes, so callers may get a shorter
        // array.
        byte[] bytes = new byte[Math.max(0, (int) Math.min(count, in.length() - offset))];
        in.seek(offset);
        in.readFully(bytes);
        return bytes;
    }

    /** The sound track of an MP4 (or 3GP) file: its sample entry, time scale and samples in the file. */
    public static class Mp4Track {
        public String format, handler;
        public int timeScale;
        public List<Long> offsets = new ArrayList<>();
        public List<Integer> sizes = new ArrayList<>();
        public List<Long> chunkOffsets = new ArrayList<>();
        public List<int[]> samplesPerChunk = new ArrayList<>();

        public static Mp4Track read(RandomAccessFile in) throws IOException {
            List<Mp4Track> tracks = new ArrayList<>();
            readBoxes(in, 0, in.length(), tracks);
            for (Mp4Track track : tracks) {
                if ("soun".equals(track.handler)) {
                    track.locateSamples();
                    return track;
                }
            }
            throw new IOException("no sound track");
        }

        /** Walks the boxes in [start, end); a trak box starts a new track, its leaves fill it. */
        public static void readBoxes(RandomAccessFile in, long start, long end, List<Mp4Track> tracks) throws IOException {
            while (start + 8 <= end) {
                in.seek(start);
                long size = in.readInt() & 0xFFFFFFFFL;
                String type = new String(readBytes(in, start + 4, 4), "ISO-8859-1");
                long body = start + 8;
                // Size 1 means a 64-bit size follows the type, so the body starts 8 bytes later.
                // Size 0 means the box runs to the end of the enclosing range.
                if (size == 1) {
                    in.seek(body);
                    size = in.readLong();
                    body += 8;
                } else if (size == 0) {
                    size = end - start;
                }
                // A size under 8 could not move start forward, so the walk stops.
                if (size < 8) break;
                if (type.equals("trak")) tracks.add(new Mp4Track());
                if (type.matches("moov|trak|mdia|minf|stbl")) {
                    readBoxes(in, body, start + size, tracks);
                } else if (!tracks.isEmpty()) {
                    // Leaves seen before any trak, such as ftyp or mvhd, are skipped. Every later
                    // leaf goes to the most recently opened trak.
                    tracks.get(tracks.size() - 1).readLeaf(in, type, body);
                }
                start += size;
            }
        }

        public void readLeaf(RandomAccessFile in, String type, long body) throws IOException {
            in.seek(body);
            int version = in.readInt() >>> 24;
            switch (type) {
                case "hdlr" -> handler = new String(readBytes(in, body + 8, 4), "ISO-8859-1");
                case "mdhd" -> {
                    // Version 1 has 64-bit creation and modification times (16 bytes) before the
                    // time scale, and version 0 has 32-bit ones (8 bytes).
                    in.skipBytes(version == 1 ? 16 : 8);
                    timeScale = in.readInt();
                }
                case "stsd" -> format = new String(readBytes(in, body + 12, 4), "ISO-8859-1");
                case "stsz" -> {
                    int sampleSize = in.readInt(), count = in.readInt();
                    // A nonzero common size means every sample has that size and no table follows.
                    for (int i = 0; i < count; i++) sizes.add(sampleSize != 0 ? sampleSize : in.readInt());
                }
                case "stsc" -> {
                    int count = in.readInt();
                    for (int i = 0; i < count; i++) samplesPerChunk.add(new int[]{in.readInt(), in.readInt(), in.readInt()});
                }
                case "stco", "co64" -> {
                    int count = in.readInt();
                    for (int i = 0; i < count; i++) chunkOffsets.add(type.equals("co64") ? in.readLong() : in.readInt() & 0xFFFFFFFFL);
                }
                default -> {
                }
            }
        }

        /** Each chunk holds the samples its stsc entry gives, one after the other from its offset. */
        public void locateSamples() {
            int sample = 0, entry = 0;
            for (int chunk = 0; chunk < chunkOffsets.size() && sample < sizes.size(); chunk++) {
                // stsc entries start at 1-based chunk numbers. With {1,10,1} and {5,7,1}, chunks 1
                // to 4 hold 10 samples each, and chunk 5 onward holds 7.
                if (entry + 1 < samplesPerChunk.size() && samplesPerChunk.get(entry + 1)[0] == chunk + 1) entry++;
                long offset = chunkOffsets.get(chunk);
                // Samples in a chunk lie back to back. Sizes 300 and 280 in a chunk at offset 4000
                // give sample offsets 4000 and 4300.
                for (int i = 0; i < samplesPerChunk.get(entry)[1] && sample < sizes.size(); i++) {
                    offsets.add(offset);
                    offset += sizes.get(sample++);
                }
            }
        }
    }
}
