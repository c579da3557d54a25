// Stand-in for Firebase components' OptionalProvider, a library internal the decompiler left in
// ActivityTaskRunnable.
package components;

import providers.DeferredValue;
import providers.ValueProvider;

public class LateBoundProvider {
    public DeferredValue.ReadyHandler handler;
    public ValueProvider delegate = ProviderSentinels.emptyProvider;
}
