/*
 * Holds one audio file's title, artist and duration, all fixed at construction.
 */
package model;

/**
 * One audio file of the media store.
 */
public class AudioFile {
    public final String title;
    public final String artist;
    // milliseconds
    public final long duration;

    public AudioFile(String title, String artist, long duration) {
        this.title = title;
        this.artist = artist;
        this.duration = duration;
    }
}
