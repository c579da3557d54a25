// Stand-in for the string-builder helper (short name e_2) the decompiler left in
// ConversionProgressListener: a starts a StringBuilder with the given text.
package android.support.v4.media;

public class e_2 {
    public static StringBuilder a(String text) {
        return new StringBuilder(text);
    }
}
