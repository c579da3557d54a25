// Stand-in for FirebaseInstallations' registration task (short name o5.a_2), a library internal
// the decompiler left in BackgroundTaskRunnable.
package o5;

public class a_2 implements Runnable {
    public a_2(b_2 installations, boolean forceRefresh) {
    }

    @Override
    public void run() {
    }
}
