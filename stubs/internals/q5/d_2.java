// Stand-in for Firebase installations' PersistedInstallationEntry (short name q5.d_2), a library
// internal the decompiler left in BackgroundTaskRunnable: j gives its builder.
package q5;

public abstract class d_2 {
    public abstract boolean i();

    public abstract Object j();
}
