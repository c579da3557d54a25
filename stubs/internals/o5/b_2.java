// Stand-in for FirebaseInstallations (short name o5.b_2), a library internal the decompiler left
// in BackgroundTaskRunnable: m is its lock, a the app, c the entry store, i its executor.
package o5;

import java.util.concurrent.Executor;

import com.google.firebase.a_2;

import q5.c_2;
import q5.d_2;

public abstract class b_2 {
    public static final Object m = new Object();
    public a_2 a;
    public c_2 c;
    public Executor i;

    public abstract String f(d_2 entry);

    public abstract void i(d_2 entry);
}
