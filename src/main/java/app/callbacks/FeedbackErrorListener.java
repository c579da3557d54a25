/*
 * Volley error callback for sending feedback that only logs the message.
 */
package app.callbacks;

import android.util.Log;

import com.dorvoto.videocutter.videotomp3.audiotovideo.dorvoto.activity.FeedBackActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class FeedbackErrorListener implements Response.ErrorListener {
    public FeedbackErrorListener(FeedBackActivity feedBackActivity) {
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // No toast and no finish() here, so a failed send leaves the feedback screen open.
        Log.e("aaaa", "onErrorResponse: " + error.getMessage());
    }
}
