// Stand-in for Firebase components' OptionalProvider sentinels, a library internal the decompiler
// left in ActivityTaskRunnable.
package components;

import providers.ValueProvider;

public class ProviderSentinels {
    public static final ValueProvider emptyProvider = new ValueProvider() {
    };
}
