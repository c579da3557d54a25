/*
 * A static list that GalleryItems.openFolder replaces with a fresh one whenever a folder opens.
 */
package videos;

import java.util.ArrayList;

/**
 * The videos of the folder open in the picker (VideoItem). A tapped video opens its tool only when
 * its path is in this list.
 */
public class VideoCollection {
    public static ArrayList<Object> allVideos = new ArrayList<>();
}
