// Stand-in for Firebase installations' PersistedInstallation (short name q5.c_2), a library
// internal the decompiler left in BackgroundTaskRunnable: b reads the entry, a writes it.
package q5;

public abstract class c_2 {
    public enum a_2 { UNREGISTERED }

    public abstract d_2 b();

    public abstract void a(d_2 entry);
}
