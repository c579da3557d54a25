// Stand-in for Firebase installations' entry builder (short name q5.a_2.b_2), a library internal
// the decompiler left in BackgroundTaskRunnable: a is the id, b sets the status, a() builds.
package q5;

public abstract class a_2 {
    public abstract static class b_2 {
        public String a;

        public abstract void b(c_2.a_2 status);

        public abstract d_2 a();
    }
}
