// Stand-in for the Mobile Ads SDK's native ad options (short name e4.cr).
package e4;

public class cr {
    public cr(int version, boolean returnUrlsForImages, int imageOrientation, boolean multipleImages,
            int adChoicesPlacement, Object videoOptions, boolean customMuteThisAd, int mediaAspectRatio) {
    }
}
