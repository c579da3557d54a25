/*
 * Adds no fields or behaviour and passes its four strings to BucketItem in the same order.
 */
package folders;

import model.BucketItem;

/**
 * A folder found by MediaLoadTask: bucket id, bucket name, thumbnail path and video count.
 */
public class FolderEntry extends BucketItem {
    public FolderEntry(String bucketId, String bucketName, String thumbnail, String videoCount) {
        super(bucketId, bucketName, thumbnail, videoCount);
    }
}
