// Stand-in for the Mobile Ads SDK's initialization-complete task (short name s3.u_2). Never
// posted: the initialization flag reads true.
package s3;

import com.google.android.gms.internal.ads.j0_2;

import j3.c_2;

public class u_2 implements Runnable {
    public u_2(j0_2 settingManager, c_2 listener) {
    }

    @Override
    public void run() {
    }
}
