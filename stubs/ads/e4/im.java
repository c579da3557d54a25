// Stand-in for the Mobile Ads SDK's native ad loader builder (short name e4.im). It builds itself:
// X reports no fill to the listener set through v3, on the main looper.
package e4;

import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import ads.AdEventListener;
import ads.AdLoadError;

public class im {
    public AdEventListener adListener;

    public void W1(pz listener) throws RemoteException {
    }

    public void v3(vk listener) throws RemoteException {
        adListener = listener.listener;
    }

    public void w3(cr options) throws RemoteException {
    }

    public im b() throws RemoteException {
        return this;
    }

    public void X(bo request) throws RemoteException {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adListener != null) {
                adListener.onAdFailedToLoad(new AdLoadError("No fill."));
            }
        });
    }
}
