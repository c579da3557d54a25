/*
 * Chooses a format-specific MediaHandler for an audio file by its extension. When the class loads,
 * the static block walks the formats array and adds each factory's extensions to a flat list and a
 * lookup map. open then lowercases the file name and takes the text after the last dot. It asks
 * the matching factory for a new handler, attaches the listener and loads the file. The base
 * methods throw a NullPointerException, so only subclass handlers return data.
 */
package app.media;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;

public class MediaHandler {
    public MediaListener listener = null;
    public File file = null;

    /* interface for the factory pattern */
    public interface MediaHandlerFactory {
        String[] getExtensions();
        MediaHandler create();
    }
    public static MediaHandlerFactory[] formats = new MediaHandlerFactory[] {
            new AacFormat(),
            new AmrFormat(),
            new Mp3Format(),
            new WavHandlerFactory(),
    };
    public static ArrayList<String> extensions = new ArrayList<>();
    public static HashMap<String, MediaHandlerFactory> formatsByExtension = new HashMap<>();
    static {
        for (MediaHandlerFactory fmt: formats)
            for (String ext: fmt.getExtensions()) {
                extensions.add(ext);
                // If two factories claim one extension, the later one in formats wins in the map,
                // while the list keeps both entries.
                formatsByExtension.put(ext, fmt);
            }
    }

    /**
     * factory method to generate the right MediaHandler for a file
     * or null if unsupported format
     */
    static public MediaHandler open(String filename, MediaListener listener)
            throws java.io.IOException {
        File f = new File(filename);
        if (!f.exists())
            throw new FileNotFoundException(filename);
        // split drops trailing empty strings. "a.backup.MP3" gives [a, backup, mp3] and "song."
        // gives [song], which returns null, while ".mp3" gives ["", mp3] and is accepted.
        String[] parts = f.getName().toLowerCase().split("\\.");
        if (parts.length<2)
            return null;    /* no extension */
        String ext = parts[parts.length-1];
        MediaHandlerFactory fmt = formatsByExtension.get(ext);
        if (fmt==null)
            return null;    /* format not found */
        MediaHandler h = fmt.create();
        h.listener = listener;
        h.load(f);
        return h;
    }

    public void load(File f) throws java.io.IOException {
        throw null;
    }
    public int[] getPeaks() {
        throw null;
    }
    public int getDuration() {
        throw null;
    }
    public int getChannels() {
        throw null;
    }
    public int getBitrate() {
        throw null;
    }
    /**
     * Unlike the other base methods, this one returns -1 instead of throwing.
     */
    public int getFrameOffset(int t) {
        return -1;
    }
    public interface MediaListener {
        /** Reports the part of the file read so far (0 to 1); false stops the reading. */
        boolean onProgress(double fraction);
    }
}
