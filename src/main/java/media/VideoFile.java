/*
 * Adds getters and an existence check to MediaItem's fields. isAvailable looks at the disk on
 * every call, so a file deleted after the media store query reports false.
 */
package media;

import java.io.File;

import mediastore.MediaItem;

/**
 * A media store video as VideoListAdapter shows it: title, duration, size and whether the file is
 * still there.
 */
public class VideoFile extends MediaItem {
    public VideoFile(long id, String path, String title, long duration, long size) {
        super(id, path, title, duration, size);
    }

    public String getTitle() {
        return title;
    }

    public long getSize() {
        return size;
    }

    public boolean isAvailable() {
        return new File(path).exists();
    }
}
