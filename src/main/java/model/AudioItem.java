/*
 * A mutable holder whose name and path are set after construction.
 */
package model;

/**
 * One audio file of the media store: its file name and full path.
 */
public class AudioItem {
    public String name;
    public String path;
}
