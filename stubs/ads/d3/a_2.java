// Stand-in for the Mobile Ads SDK's AdError (short name d3.a_2); b is the message.
package d3;

public class a_2 {
    public final String b;

    public a_2(String message) {
        b = message;
    }
}
