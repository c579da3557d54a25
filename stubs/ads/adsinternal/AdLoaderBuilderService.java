// Stand-in for the Mobile Ads SDK's native ad loader builder under its readable name.
package adsinternal;

import android.os.RemoteException;

import e4.bo;
import e4.im;

public class AdLoaderBuilderService extends im {
    public void setOnLoadedListener(OnLoadedListenerProxy listener) throws RemoteException {
        W1(listener);
    }

    public void setAdListener(AdListenerProxy listener) throws RemoteException {
        v3(listener);
    }

    public AdLoaderBuilderService build() throws RemoteException {
        return this;
    }

    public void loadAd(bo request) throws RemoteException {
        X(request);
    }
}
