// Stand-in for the Mobile Ads SDK's fallback ad loader under its readable name.
package adsinternal;

public class FallbackAdLoader extends AdLoaderBuilderService {
    public FallbackAdLoader(FallbackAdLoaderDelegate delegate) {
    }
}
