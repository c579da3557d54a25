/*
 * String request whose method, URL and callbacks come from the caller; it keeps the splash
 * activity only to read the package name.
 */
package app.callbacks;

import com.dorvoto.videocutter.videotomp3.audiotovideo.dorvoto.activity.SpleshActivity;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

/**
 * Config request whose getParams() returns fixed key/value pairs plus the running package name.
 */
public class SplashConfigRequest extends StringRequest {

    public final SpleshActivity splashActivity;

    public SplashConfigRequest(SpleshActivity spleshActivity, int method, String $url, Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, $url, listener, errorListener);
        splashActivity = spleshActivity;
    }

    @Override
    public Map<String, String> getParams() {
        // Volley uses getParams() as the encoded body for methods that send one, such as POST, and
        // a new map is built on each call.
        HashMap<String, String> params = new HashMap<>();
        params.put("appkey", "YOUR_APP_KEY");
        params.put("os", "android");
        params.put("ver", "7.6");
        params.put("pkg_name", splashActivity.getPackageName());
        params.put("device", "htc");
        return params;
    }
}
