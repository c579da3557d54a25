// Stand-in for the Mobile Ads SDK's AdListener wrapper (short name e4.vk).
package e4;

import d3.b_2;

public class vk {
    public final b_2 listener;

    public vk(b_2 listener) {
        this.listener = listener;
    }
}
