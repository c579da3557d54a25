// Stand-in for the Mobile Ads SDK's FullScreenContentCallback (short name d3.j_2): a dismissed,
// b failed to show, c showed. Never called, as no full-screen ad ever loads.
package d3;

public abstract class j_2 {
    public void a() {
    }

    public void b(a_2 error) {
    }

    public void c() {
    }
}
