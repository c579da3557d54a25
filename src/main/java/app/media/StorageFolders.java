/*
 * Builds fixed folder paths under the Downloads directory of external storage when the class
 * loads. It also creates the hidden .temp folder and its .temp_vid subfolder there; the named
 * output folders are only paths and are not created here. deleteRecursively removes a file or a
 * whole tree depth-first and adds each removed entry's length to totalBytes.
 */
package app.media;

import android.os.Environment;

import java.io.File;

public class StorageFolders  {
    public static File externalStorage;
    public static File downloadDir;
    public final static  File audioCutterDir;
    public final static  File videoCutterDir;

    public final static  File mixedDir;
    public final static  File videoToMp3Dir;
    public final static  File videoMotionDir;

    static {
        externalStorage = new File(Environment.getExternalStorageDirectory().getAbsolutePath());
        downloadDir = new File(externalStorage, Environment.DIRECTORY_DOWNLOADS);

        File tempMediaDirObj = new File(downloadDir, ".temp");
        audioCutterDir = new File(downloadDir, "Audio Cutter");
        videoCutterDir = new File(downloadDir, "Video Cutter");
        mixedDir = new File(downloadDir, "MIXED");
        videoToMp3Dir = new File(downloadDir, "VIDEO TO MP3");
        videoMotionDir = new File(downloadDir, "VIDEO MOTION");
        File tempVideoDir = new File(tempMediaDirObj, ".temp_vid");
        new File(downloadDir, ".frame.png");

        /* return values are not used */
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        System.getenv("EXTERNAL_STORAGE");
        System.getenv("SECONDARY_STORAGE");
        System.getenv("EXTERNAL_STORAGE");
        System.getenv("SECONDARY_STORAGE");


        if (!tempMediaDirObj.exists()) {
            // mkdirs creates any missing parent folders too, so this also works when Downloads
            // itself does not exist yet.
            tempMediaDirObj.mkdirs(); /* create destination folder */
        }
        if (!tempVideoDir.exists()) {
            tempVideoDir.mkdirs(); /* create destination folder */
        }

    }
    /**
     * A running total kept across all deleteRecursively calls; nothing shown resets it.
     */
    public static long totalBytes = 0;

    public static boolean deleteRecursively(File toDelete) {
        boolean deleted = false;
        if (toDelete.exists()) {
            if (toDelete.isDirectory()) {
                File[] files = toDelete.listFiles();
                if (files != null && files.length > 0) {
                    for (File file : files) {
                        // Each child's result is overwritten, so the value returned is the result
                        // of deleting toDelete itself. If a child is left behind, the parent's
                        // delete fails and returns false.
                        deleted = deleteRecursively(file);
                    }
                }
            }
            // Measured before the delete, since length() reports 0 once the file is gone.
            totalBytes += toDelete.length();
            deleted = toDelete.delete();
        }
        return deleted;
    }
}
