/*
 * A video row fixed at construction and built by GalleryItems.openFolder, which formats the
 * duration before storing it; size stays a raw byte count.
 */
package model;

/**
 * One video of the picker's video list: its path, title, duration as shown (mm:ss) and size in
 * bytes.
 */
public class VideoItem {
    public final String path;
    public final String name;
    public final String duration;
    public final long size;

    public VideoItem(String path, String name, String duration, long size) {
        this.path = path;
        this.name = name;
        this.duration = duration;
        this.size = size;
    }
}
