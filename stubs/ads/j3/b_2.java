// Stand-in for the Mobile Ads SDK's InitializationStatus (short name j3.b_2).
package j3;

public interface b_2 {
}
