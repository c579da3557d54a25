// Stand-in for the Mobile Ads SDK's native ad loader builder (short name e4.im). It builds itself:
// X reports no fill to the listener set through v3, on the main looper.
package e4;

import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import d3.b_2;
import d3.k_2;

public class im {
    public b_2 adListener;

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
                adListener.c(new k_2("No fill."));
            }
        });
    }
}
