// Stand-in for the Mobile Ads SDK's OnInitializationCompleteListener (short name j3.c_2).
package j3;

public interface c_2 {
    void a(b_2 status);
}
