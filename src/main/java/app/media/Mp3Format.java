/*
 * Factory pairing the mp3 extension with a new Mp3Parser for each create call.
 */
package app.media;

public class Mp3Format implements MediaHandler.MediaHandlerFactory {
    @Override
    public MediaHandler create() {
        return new Mp3Parser();
    }

    @Override
    public String[] getExtensions() {
        return new String[]{"mp3"};
    }
}
