// Stand-in for Firebase's Deferred and its DeferredHandler, library internals the decompiler left
// in ActivityTaskRunnable.
package providers;

public interface DeferredValue {
    interface ReadyHandler {
        void onReady(ValueProvider provider);
    }
}
