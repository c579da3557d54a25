// Stand-in for Firebase components' ComponentRuntime, a library internal the decompiler left in
// ActivityTaskRunnable.
package components;

public class ComponentRegistry {
    public static int state;
}
