// Stand-in for the Mobile Ads SDK's feature flag (short name e4.dp).
package e4;

public class dp<T> {
    public final T defaultValue;

    public dp(T defaultValue) {
        this.defaultValue = defaultValue;
    }
}
