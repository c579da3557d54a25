/*
 * Example: 'clip.final.mp4' gives 'clip.final', while '.nomedia', whose only dot is at index 0,
 * stays whole.
 */
package util;

/**
 * The name a saved file is shown under: its file name without the extension.
 */
public final class NameFormatter {
    public static String format(String fileName) {
        int dot = fileName.lastIndexOf('.');
        return dot > 0 ? fileName.substring(0, dot) : fileName;
    }
}
