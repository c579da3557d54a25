/*
 * Holds one media store row as fields fixed at construction, read straight from a MediaQuery
 * cursor. The getters expose id, path and duration. toString returns the path alone, so a list
 * that shows the item displays its file path.
 */
package mediastore;

/**
 * One row of the media store's video table. Its string form is the file path, which the folder
 * list uses as the thumbnail.
 */
public class MediaItem {
    public final long id;
    public final String path;
    public final String title;
    public final long duration;
    public final long size;

    public MediaItem(long id, String path, String title, long duration, long size) {
        this.id = id;
        this.path = path;
        this.title = title;
        this.duration = duration;
        this.size = size;
    }

    public long getId() {
        return id;
    }

    public String getPath() {
        return path;
    }

    public long getDuration() {
        return duration;
    }

    @Override
    public String toString() {
        return path;
    }
}
