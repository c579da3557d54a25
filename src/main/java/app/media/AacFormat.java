/*
 * Factory that creates an AacHandler for files with the aac or m4a extensions.
 */
package app.media;

public class AacFormat implements MediaHandler.MediaHandlerFactory {
    @Override
    public MediaHandler create() {
        return new AacHandler();
    }

    @Override
    public String[] getExtensions() {
        return new String[]{"aac", "m4a"};
    }
}
