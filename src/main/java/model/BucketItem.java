/*
 * A folder row fixed at construction; videoCount is held as text, not a number, and id is the
 * value GalleryItems.openFolder passes as the query's bucketId.
 */
package model;

/**
 * One row of the picker's folder list: the media store bucket, its name, the path of a video
 * shown as its thumbnail, and the number of videos it holds.
 */
public class BucketItem {
    public final String id;
    public final String name;
    public final String thumbnail;
    public final String videoCount;

    public BucketItem(String id, String name, String thumbnail, String videoCount) {
        this.id = id;
        this.name = name;
        this.thumbnail = thumbnail;
        this.videoCount = videoCount;
    }
}
