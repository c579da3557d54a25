/*
 * Builds a Volley string request for the feedback screen. Every field value is captured once in
 * the constructor, and getParams returns that same map whenever Volley builds the body.
 */
package app.callbacks;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import com.dorvoto.videocutter.videotomp3.audiotovideo.dorvoto.activity.FeedBackActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the feedback form as form fields: the email, the suggestion and the three star ratings.
 */
public class FeedbackRequest extends StringRequest {

    public final Map<String, String> params = new HashMap<>();

    public FeedbackRequest(FeedBackActivity feedBackActivity, int method, String url, Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        // Read here on the UI thread; Volley asks for the params on its network thread.
        params.put("email", feedBackActivity.emailedit.getText().toString().trim());
        params.put("suggestion", feedBackActivity.suggestionedit.getText().toString());
        // Ratings are floats turned into text, so four stars is sent as "4.0".
        params.put("ui_rating", String.valueOf(feedBackActivity.ratebar.getRating()));
        params.put("experience_rating", String.valueOf(feedBackActivity.exprate.getRating()));
        params.put("rating", String.valueOf(feedBackActivity.rate.getRating()));
    }

    @Override
    public Map<String, String> getParams() {
        // Edits made to the form after construction are not seen here. A new request must be built
        // to send them.
        return params;
    }
}
