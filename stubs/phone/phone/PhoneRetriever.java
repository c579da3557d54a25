// Stand-in for the phone's MediaMetadataRetriever decoder: replaces its native calls, so every
// setDataSource and getFrameAtTime variant reads the real file through Debian's ffprobe and ffmpeg.
package phone;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(MediaMetadataRetriever.class)
public class PhoneRetriever {
    private File file;
    private Probe probe;

    // Every path, file uri, content uri and descriptor ends here, with the file open
    @Implementation
    protected void setDataSource(FileDescriptor fd, long offset, long length) {
        file = Phone.fileOf(fd);
        probe = file == null ? null : Probe.of(file);
        if (probe == null) {
            throw new IllegalArgumentException("setDataSource failed: status = 0x80000000");
        }
    }

    @Implementation
    protected String extractMetadata(int keyCode) {
        return probe == null ? null : probe.metadata.get(keyCode);
    }

    // getFrameAtTime and getScaledFrameAtTime (fitted into dstWidth x dstHeight, -1 for full size)
    @Implementation
    protected Bitmap _getFrameAtTime(long timeUs, int option, int dstWidth, int dstHeight, MediaMetadataRetriever.BitmapParams params) {
        if (probe == null || !probe.hasVideo) {
            return null;
        }
        try {
            File png = File.createTempFile("frame", ".png");
            // option and params are ignored, so ffmpeg seeks to the exact time, while Android by
            // default returns a sync frame near it.
            Phone.run("/usr/bin/ffmpeg", "-v", "error", "-y", "-ss", String.valueOf(Math.max(timeUs, 0) / 1e6),
                    "-i", file.getAbsolutePath(), "-frames:v", "1", png.getAbsolutePath());
            Bitmap frame = png.length() > 0 ? BitmapFactory.decodeFile(png.getAbsolutePath()) : null;
            png.delete();
            if (frame == null || dstWidth <= 0) {
                return frame;
            }
            float scale = Math.min((float) dstWidth / frame.getWidth(), (float) dstHeight / frame.getHeight());
            return Bitmap.createScaledBitmap(frame, Math.round(frame.getWidth() * scale), Math.round(frame.getHeight() * scale), true);
        } catch (IOException e) {
            return null;
        }
    }
}
