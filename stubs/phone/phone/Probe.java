// Stand-in for the phone's media decoders: what Debian's ffprobe reads from a real file, as
// MediaMetadataRetriever keys (null where Android gives none) and as fields for the media scanner.
package phone;

import android.media.MediaMetadataRetriever;
import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Probe {
    public final Map<Integer, String> metadata = new HashMap<>();
    public boolean hasAudio, hasVideo;
    public int durationMs, width, height;

    /** The file's streams, or null when ffprobe cannot read it or it is a still image (no media). */
    public static Probe of(File file) {
        String json = Phone.run("/usr/bin/ffprobe", "-v", "error", "-of", "json", "-show_format", "-show_streams", file.getAbsolutePath());
        if (json == null) {
            return null;
        }
        try {
            JSONObject root = new JSONObject(json);
            JSONObject format = root.getJSONObject("format");
            String formatName = format.optString("format_name");
            Probe probe = new Probe();
            JSONArray streams = root.optJSONArray("streams");
            for (int i = 0; streams != null && i < streams.length(); i++) {
                JSONObject stream = streams.getJSONObject(i);
                String type = stream.optString("codec_type");
                if (type.equals("audio")) {
                    probe.hasAudio = true;
                } else if (type.equals("video") && !probe.hasVideo
                        && stream.optJSONObject("disposition") != null
                        && stream.getJSONObject("disposition").optInt("attached_pic") == 0) {
                    probe.hasVideo = true;
                    probe.width = stream.optInt("width");
                    probe.height = stream.optInt("height");
                    // ffprobe gives the display matrix turn counter-clockwise, Android clockwise
                    JSONArray sideData = stream.optJSONArray("side_data_list");
                    int rotation = sideData == null ? 0 : sideData.getJSONObject(0).optInt("rotation");
                    probe.metadata.put(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, String.valueOf((360 - rotation % 360) % 360));
                }
            }
            // image2, png_pipe, ...: a picture, which the media decoders do not take
            if (formatName.equals("image2") || formatName.endsWith("_pipe") || !(probe.hasAudio || probe.hasVideo)) {
                return null;
            }
            probe.durationMs = (int) Math.round(format.optDouble("duration", 0) * 1000);
            probe.put(MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(probe.durationMs));
            // The MIME type comes from the file name, while Android's retriever reports the type
            // its extractor finds in the content.
            probe.put(MediaMetadataRetriever.METADATA_KEY_MIMETYPE, Phone.mimeType(file.getName()));
            probe.put(MediaMetadataRetriever.METADATA_KEY_BITRATE, format.optString("bit_rate", null));
            probe.put(MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO, probe.hasAudio ? "yes" : null);
            probe.put(MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO, probe.hasVideo ? "yes" : null);
            if (probe.hasVideo) {
                probe.put(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, String.valueOf(probe.width));
                probe.put(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, String.valueOf(probe.height));
            }
            JSONObject tags = format.optJSONObject("tags");
            for (Iterator<String> keys = tags == null ? null : tags.keys(); keys != null && keys.hasNext(); ) {
                String key = keys.next();
                // Only title, artist and album are mapped, while Android's retriever also reports
                // other tags such as genre, year or track number when the file has them.
                switch (key.toLowerCase()) {
                    case "title" -> probe.put(MediaMetadataRetriever.METADATA_KEY_TITLE, tags.getString(key));
                    case "artist" -> probe.put(MediaMetadataRetriever.METADATA_KEY_ARTIST, tags.getString(key));
                    case "album" -> probe.put(MediaMetadataRetriever.METADATA_KEY_ALBUM, tags.getString(key));
                }
            }
            return probe;
        } catch (JSONException e) {
            return null;
        }
    }

    private void put(int key, String value) {
        if (value != null) {
            metadata.put(key, value);
        }
    }
}
