/*
 * Registers the "wav" extension with MediaHandler and creates a new WavMediaHandler for each file
 * opened with it.
 */
package app.media;

public class WavHandlerFactory implements MediaHandler.MediaHandlerFactory {
    @Override
    public String[] getExtensions() {
        return new String[]{"wav"};
    }

    @Override
    public MediaHandler create() {
        return new WavMediaHandler();
    }

}
