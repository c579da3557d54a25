/*
 * Scans an audio file for frame headers and records, for each accepted header, its byte offset,
 * computed length and a back-pointer value read from the following bytes. load must run before the
 * getters: it fills parallel arrays that grow as frames are found and tracks the lowest and
 * highest back-pointer and a running bitrate sum. The inherited progress listener can stop the
 * scan early. The getters then return the frame count, the sample rate, the back-pointer table and
 * clamped frame offsets.
 */
package app.media;

import app.callbacks.SongEditProgressCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class Mp3Parser extends MediaHandler {
    /**
     * Indexed by the top four bits of header byte 2; entries 0 and 15 are 0, and a 0 rejects the
     * header.
     */
    public static int[] bitrateTableMpeg1 = {0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320, 0};
    public static int[] bitrateTableMpeg2 = {0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160, 0};
    /**
     * Indexed by bits 2 and 3 of header byte 2; index 3 yields 0, which also rejects the header.
     */
    public static int[] sampleRatesMpeg1 = {44100, 48000, 32000, 0};
    public static int[] sampleRatesMpeg2 = {22050, 24000, 16000, 0};
    /**
     * backPointers, frameOffsets and frameLengths share indices; only the first frameCount entries
     * are filled, and the rest up to frameCapacity stay 0.
     */
    public int[] backPointers;
    public int bitrateSum;
    public int fileLength;
    public int frameCapacity;
    public int frameCount;
    public int[] frameLengths;
    public int[] frameOffsets;
    public int maxBackPointer;
    public int minBackPointer;
    public int sampleRate;

    @Override
    public void load(File file) throws IOException {
        this.file = file;
        this.frameCount = 0;
        // Every field is reset here, so load can be called again on another file; the tables start
        // with 64 slots.
        this.frameCapacity = 64;
        this.frameOffsets = new int[this.frameCapacity];
        this.frameLengths = new int[this.frameCapacity];
        this.backPointers = new int[this.frameCapacity];
        this.bitrateSum = 0;
        this.minBackPointer = 255;
        this.maxBackPointer = 0;
        this.fileLength = (int) file.length();
        try (FileInputStream stream = new FileInputStream(this.file)) {
            int offset = 0;
            byte[] header = new byte[12];
            // Bytes already held in the header buffer
            int bytesRead = 0;

            // The scan ends when 12 or fewer bytes remain before fileLength, at end of stream, or
            // when the listener returns false.
            while (offset < this.fileLength - 12) {
                boolean endOfStream = false;
                // Tops up the 12-byte window; a short read loops, and -1 ends the scan, keeping
                // the frames recorded so far.
                while (bytesRead < 12) {
                    int count = stream.read(header, bytesRead, 12 - bytesRead);
                    if (count < 0) {
                        endOfStream = true;
                        break;
                    }
                    bytesRead += count;
                }

                if (endOfStream) {
                    break;
                }

                int skip;
                // skip counts the leading bytes that are not -1; if the window holds no -1, skip
                // is 12 and the whole window is dropped.
                for (skip = 0; skip < 12 && header[skip] != -1; ++skip) {
                }

                // The fraction is offset over fileLength, so 2500 of 10000 reports 0.25; it is
                // reported on every pass, including each shift.
                if (this.listener != null && !this.listener.onProgress((double) offset * 1.0D / (double) this.fileLength)) {
                    break;
                }

                // Moves the first -1 byte to index 0 so only 12 - skip new bytes are read next;
                // skip 3 keeps 9 bytes.
                if (skip > 0) {
                    offset += skip;
                    for (int index = 0; index < 12 - skip; ++index) {
                        header[index] = header[index + skip];
                    }
                    bytesRead = 12 - skip;
                    continue;
                }

                int version;
                // Byte 1 selects the table set; any other value slides the window by one byte and
                // the search resumes.
                if (header[1] == -6 || header[1] == -5) {
                    version = 1;
                } else if (header[1] == -14 || header[1] == -13) {
                    version = 2;
                } else {
                    for (int index = 0; index < 11; ++index) {
                        header[index] = header[index + 1];
                    }
                    ++offset;
                    bytesRead = 11;
                    continue;
                }

                int bitrate;
                int frameSampleRate;
                if (version == 1) {
                    // The byte is promoted to int before masking, so the index stays 0 to 15 even
                    // for negative bytes.
                    bitrate = bitrateTableMpeg1[(header[2] & 240) >> 4];
                    frameSampleRate = sampleRatesMpeg1[(header[2] & 12) >> 2];
                } else {
                    bitrate = bitrateTableMpeg2[(header[2] & 240) >> 4];
                    frameSampleRate = sampleRatesMpeg2[(header[2] & 12) >> 2];
                }

                if (bitrate != 0 && frameSampleRate != 0) {
                    this.sampleRate = frameSampleRate;
                    // Frame length in bytes, plus the bit at mask 2 of byte 2; bitrate 128 at
                    // 44100 gives 18432000 / 44100 = 417, or 418 with that bit set.
                    int frameLength = bitrate * 144 * 1000 / frameSampleRate + ((header[2] & 2) >> 1);
                    int backPointer;
                    // The top two bits of byte 3 choose which bytes supply the back-pointer; each
                    // branch yields 0 to 255, and the version 2 case without both bits gives 0.
                    if ((header[3] & 192) == 192) {
                        int lowBits;
                        if (version == 1) {
                            backPointer = (header[10] & 1) << 7;
                            lowBits = (header[11] & 254) >> 1;
                        } else {
                            backPointer = (header[9] & 3) << 6;
                            lowBits = (header[10] & 252) >> 2;
                        }

                        backPointer += lowBits;
                    } else if (version == 1) {
                        backPointer = (header[9] & 127) << 1;
                        backPointer += (header[10] & 128) >> 7;
                    } else {
                        backPointer = 0;
                    }

                    this.bitrateSum += bitrate;
                    this.frameOffsets[this.frameCount] = offset;
                    this.frameLengths[this.frameCount] = frameLength;
                    this.backPointers[this.frameCount] = backPointer;
                    if (backPointer < this.minBackPointer) {
                        this.minBackPointer = backPointer;
                    }

                    if (backPointer > this.maxBackPointer) {
                        this.maxBackPointer = backPointer;
                    }

                    ++this.frameCount;
                    if (this.frameCount == this.frameCapacity) {
                        // Grow the frame tables, estimating the total frame count from the average bitrate
                        int averageBitrate = this.bitrateSum / this.frameCount;
                        // Dividing before multiplying keeps the numbers smaller: fileLength
                        // 5000000 at average 128 and rate 44100 gives 39062 * 44100 / 144000 =
                        // 11962, times 11/10 = 13158. Any estimate below double the old capacity
                        // is replaced by double, including a negative result from int overflow.
                        int newCapacity = (this.fileLength / averageBitrate * this.sampleRate / 144000) * 11 / 10;
                        int minCapacity = this.frameCapacity * 2;
                        if (newCapacity < minCapacity) {
                            newCapacity = minCapacity;
                        }

                        int index = 0;
                        int[] newOffsets = new int[newCapacity];
                        int[] newLengths = new int[newCapacity];
                        int[] newBackPointers = new int[newCapacity];

                        while (index < this.frameCount) {
                            newOffsets[index] = this.frameOffsets[index];
                            newLengths[index] = this.frameLengths[index];
                            newBackPointers[index] = this.backPointers[index];
                            ++index;
                        }

                        this.frameOffsets = newOffsets;
                        this.frameLengths = newLengths;
                        this.backPointers = newBackPointers;
                        this.frameCapacity = newCapacity;
                    }

                    // The 12 header bytes are already consumed, so only the rest of the frame is
                    // skipped and the next window is read fresh.
                    stream.skip(frameLength - 12);
                    offset += frameLength;
                    bytesRead = 0;
                } else {
                    // A zero bitrate or sample rate rejects the header; the window slides by two
                    // bytes and keeps the other 10.
                    for (int index = 0; index < 10; ++index) {
                        header[index] = header[index + 2];
                    }

                    offset += 2;
                    bytesRead = 10;
                }
            }
        }

        int averageBitrate = this.frameCount;
        if (averageBitrate > 0) {
            averageBitrate = this.bitrateSum / averageBitrate;
        }

    }

    /**
     * Returns the whole back-pointer array, including the zero slots past frameCount.
     */
    @Override
    public int[] getPeaks() {
        return this.backPointers;
    }

    @Override
    public int getDuration() {
        return this.frameCount;
    }

    /**
     * Returns the sample rate of the last accepted header, or 0 if none was found.
     */
    @Override
    public int getChannels() {
        return this.sampleRate;
    }

    /**
     * Returns the constant 1152 for every file.
     */
    @Override
    public int getBitrate() {
        return 1152;
    }

    @Override
    public int getFrameOffset(int frame) {
        // Clamps the frame: 0 or below gives 0, and frameCount or above gives fileLength, so with
        // 100 frames, frame 150 returns the file size.
        if (frame <= 0) {
            return 0;
        } else {
            return frame >= this.frameCount ? this.fileLength : this.frameOffsets[frame];
        }
    }
}
