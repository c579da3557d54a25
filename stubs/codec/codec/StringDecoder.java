// Stand-in for the app's string decoder: the hidden strings stay hidden, so decode decodes nothing
// and throws; the caller's catch keeps its constant.
package codec;

public class StringDecoder {
    public static String decode(String hex) {
        throw new UnsupportedOperationException("hidden string");
    }
}
