// Stand-in for the Mobile Ads SDK's AdListener wrapper (short name e4.vk).
package e4;

import ads.AdEventListener;

public class vk {
    public final AdEventListener listener;

    public vk(AdEventListener listener) {
        this.listener = listener;
    }
}
