/*
 * Picks the frame source from the first nine bytes. An AMR magic means a raw frame stream follows
 * the magic; anything else is parsed as MP4 boxes, and each sound sample is walked as a run of
 * frames. wideBand is set first and chooses the rate, the frame-size table and which type counts
 * as the silence description.
 */
package app.media;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Reads the AMR frames of an .amr file (after its "#!AMR\n" or "#!AMR-WB\n" magic) or of the sound
 * track of a 3GP file. A frame's first byte gives its type and so its size; each lasts 20 ms. AMR
 * carries no plain level, so a speech frame counts as full level, a silence description (SID) as
 * low and an empty frame (no data) as silent.
 */
public class AmrHandler extends FrameHandler {
    /** Frame sizes in bytes, header byte included, by frame type: narrow band, then wide band. */
    public static final int[] NB_SIZES = {13, 14, 16, 18, 20, 21, 27, 32, 6, 1, 1, 1, 1, 1, 1, 1};
    public static final int[] WB_SIZES = {18, 24, 33, 37, 41, 47, 51, 59, 61, 6, 1, 1, 1, 1, 1, 1};
    public boolean wideBand;

    @Override
    public void load(File file) throws IOException {
        this.file = file;
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            String magic = new String(AacHandler.readBytes(in, 0, 9), "ISO-8859-1");
            if (magic.startsWith("#!AMR")) {
                wideBand = magic.startsWith("#!AMR-WB\n");
                setRate();
                // The magic is 6 bytes for narrow band and 9 for wide band, so frames start right
                // after it.
                readFrames(in, wideBand ? 9 : 6, in.length());
            } else {
                AacHandler.Mp4Track track = AacHandler.Mp4Track.read(in);
                wideBand = "sawb".equals(track.format);
                setRate();
                for (int i = 0; i < track.offsets.size(); i++) {
                    if (!readFrames(in, track.offsets.get(i), track.offsets.get(i) + track.sizes.get(i))) break;
                }
            }
        }
    }

    public void setRate() {
        // Both settings give 20 ms frames: 160 / 8000 and 320 / 16000.
        sampleRate = wideBand ? 16000 : 8000;
        samplesPerFrame = wideBand ? 320 : 160;
    }

    /** The frames in [offset, end); false when the listener stopped the reading. */
    public boolean readFrames(RandomAccessFile in, long offset, long end) throws IOException {
        int speechTypes = wideBand ? 9 : 8;
        while (offset < end) {
            in.seek(offset);
            // The frame type is bits 6 to 3 of the header byte. 0x3C gives 7, which is a 32-byte
            // narrow-band frame.
            int type = in.read() >> 3 & 0x0F;
            // In narrow band, types 0 to 7 are speech and 8 is the silence description. Wide band
            // shifts both by one.
            int gain = type < speechTypes ? 100 : type == speechTypes ? 10 : 0;
            if (!addFrame(offset, gain)) return false;
            offset += (wideBand ? WB_SIZES : NB_SIZES)[type];
        }
        return true;
    }
}
