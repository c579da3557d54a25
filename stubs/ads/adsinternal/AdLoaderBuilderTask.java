// Stand-in for the Mobile Ads SDK's native loader builder task under its readable name.
package adsinternal;

import android.content.Context;

import e4.ol;

public class AdLoaderBuilderTask extends ol {
    public AdLoaderBuilderTask(AdClient client, Context context, String adUnitId, AdapterFactory adapterFactory) {
        super(client, context, adUnitId, adapterFactory);
    }

    public Object execute(Context context, boolean remote) {
        return new AdLoaderBuilderService();
    }
}
