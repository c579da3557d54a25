// Stand-in for the Mobile Ads SDK's AdLoader under its readable name.
package ads;

import android.content.Context;

import adsinternal.AdLoaderBuilderService;
import adsinternal.AdRequestFactory;
import d3.d_2;

public class AdLoaderHandle extends d_2 {
    public final Context context;
    public final AdLoaderBuilderService loaderService;
    public final AdRequestFactory requestFactory;

    public AdLoaderHandle(Context context, AdLoaderBuilderService loader, AdRequestFactory requestFactory) {
        super(context, loader, requestFactory);
        this.context = context;
        this.loaderService = loader;
        this.requestFactory = requestFactory;
    }
}
