package statussaver;

/**
 * What a list's owner hands its adapter to hear about the list; the music list passes one that
 * listens to nothing, so it declares nothing.
 */
public interface Callback {
}
