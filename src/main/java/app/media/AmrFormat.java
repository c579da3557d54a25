/*
 * Factory that creates an AmrHandler for files ending in 3gpp, 3gp or amr.
 */
package app.media;

public class AmrFormat implements MediaHandler.MediaHandlerFactory {
    @Override
    public MediaHandler create() {
        return new AmrHandler();
    }

    @Override
    public String[] getExtensions() {
        return new String[]{"3gpp", "3gp", "amr"};
    }
}
