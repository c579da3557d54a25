// Stand-in for Firebase installations' CrossProcessLock (short name p0.t_2), a library internal
// the decompiler left in BackgroundTaskRunnable: b takes the lock, f releases it.
package p0;

import android.content.Context;

public abstract class t_2 {
    public static t_2 b(Context context, String name) {
        return null;
    }

    public abstract void f();
}
