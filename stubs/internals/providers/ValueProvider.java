// Stand-in for Firebase's Provider, a library internal the decompiler left in ActivityTaskRunnable.
package providers;

public interface ValueProvider {
}
