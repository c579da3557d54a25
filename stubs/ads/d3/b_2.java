// Stand-in for the Mobile Ads SDK's AdListener (short name d3.b_2): b closed, c failed to load,
// e loaded, g opened, C clicked.
package d3;

public abstract class b_2 {
    public void b() {
    }

    public void c(k_2 error) {
    }

    public void e() {
    }

    public void g() {
    }

    public void C() {
    }
}
