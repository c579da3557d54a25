/*
 * Wraps one VideoFile so that each adapter row holds a single video.
 */
package media;

/**
 * A video row of VideoListAdapter.
 */
public class VideoEntry {
    public final VideoFile video;

    public VideoEntry(VideoFile video) {
        this.video = video;
    }
}
