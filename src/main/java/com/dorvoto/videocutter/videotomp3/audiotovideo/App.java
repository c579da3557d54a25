/*
 * Runs once per process at start-up. It first runs a one-time set-up on the shared j0_2 instance,
 * under the lock settingManager.b, and then creates the AppOpenManager. A RemoteException from the
 * set-up is only logged, so start-up continues and AppOpenManager is still created.
 */
package com.dorvoto.videocutter.videotomp3.audiotovideo;

import android.app.Application;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.j0_2;

import e4.do_;
import e4.dp;
import e4.dx;
import e4.f40;
import e4.ip;
import e4.pc0;
import e4.td0;
import e4.tl;

import j3.b_2;
import j3.c_2;

import java.util.Objects;

import adutil.AdLog;

import s3.u_2;

public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        // The callback body is empty, so the status passed to it is not acted on; the callback is
        // only queued in list a.
        c_2 callback = new c_2() {
            @Override
            public void a(b_2 initializationStatus) {
            }
        };
        // Initializes the Mobile Ads SDK and registers the completion callback.
        j0_2 settingManager = j0_2.a();
        synchronized (settingManager.b) {
            // Flag d is set just below, before the first set-up, so any later pass through this
            // block only queues the callback and does not repeat the set-up.
            if (settingManager.d) {
                j0_2.a().a.add(callback);
            } else if (settingManager.e) {
                settingManager.c();
            } else {
                settingManager.d = true;
                j0_2.a().a.add(callback);
                try {
                    if (pc0.n == null) {
                        pc0.n = new pc0(1);
                    }
                    pc0.n.d(this, null);
                    settingManager.d(this);
                    settingManager.c.s0(new do_(settingManager));
                    settingManager.c.O1(new dx());
                    settingManager.c.b();
                    settingManager.c.G1(null, new c4.b_2<>(null));
                    Objects.requireNonNull(settingManager.f);
                    Objects.requireNonNull(settingManager.f);
                    ip.a(this);
                    dp<Boolean> initFlag = ip.j3;
                    if (!tl.d.c.a(initFlag).booleanValue() && !settingManager.b().endsWith("0")) {
                        AdLog.info("Google Mobile Ads SDK initialization functionality unavailable for this session. Ad requests can be made at any time.");
                        settingManager.g = new td0(settingManager);
                        f40.b.post(new u_2(settingManager, callback));
                    }
                } catch (RemoteException e) {
                    AdLog.warn("MobileAdsSettingManager initialization failed", e);
                }
            }
        }

        // The instance is not stored; its constructor registers it for activity and process
        // lifecycle events.
        new AppOpenManager(this);
    }
}
