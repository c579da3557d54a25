// Stand-in for the Mobile Ads SDK's fallback ad loader (short name e4.io).
package e4;

public class io extends im {
    public io(jo delegate) {
    }
}
