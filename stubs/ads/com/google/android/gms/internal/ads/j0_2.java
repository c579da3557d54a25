// Stand-in for the Mobile Ads SDK's settings manager (short name j0_2), with the state the
// App's initialization reads: a listeners, b lock, c remote manager (set by d), d/e initializing
// and initialized, f request configuration, g initialization status.
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.os.RemoteException;

import java.util.ArrayList;

import c4.b_2;
import e4.do_;
import e4.dx;
import e4.td0;
import j3.c_2;

public class j0_2 {
    public static final j0_2 instance = new j0_2();
    public final ArrayList<c_2> a = new ArrayList<>();
    public final Object b = new Object();
    public RemoteManager c;
    public boolean d;
    public boolean e;
    public final Object f = new Object();
    public td0 g;

    public static j0_2 a() {
        return instance;
    }

    public String b() {
        return "";
    }

    public void c() {
    }

    public void d(Context context) {
        c = new RemoteManager();
    }

    public static class RemoteManager {
        public void s0(do_ listener) throws RemoteException {
        }

        public void O1(dx adapterFactory) throws RemoteException {
        }

        public void b() throws RemoteException {
        }

        public void G1(String appId, b_2<?> context) throws RemoteException {
        }
    }
}
