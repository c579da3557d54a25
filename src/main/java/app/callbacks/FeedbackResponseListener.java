/*
 * Volley success callback that confirms the feedback was sent and closes the screen.
 */
package app.callbacks;

import android.widget.Toast;

import com.dorvoto.videocutter.videotomp3.audiotovideo.dorvoto.activity.FeedBackActivity;

import com.android.volley.Response;

public class FeedbackResponseListener implements Response.Listener {

    public final FeedBackActivity feedbackActivity;

    public FeedbackResponseListener(FeedBackActivity feedbackActivity) {
        this.feedbackActivity = feedbackActivity;
    }

    @Override
    public void onResponse(Object response) {
        // The response body is never read: any success shows the toast, then finish() closes the
        // activity.
        Toast.makeText(feedbackActivity, "Successfully Send Your Feedback", Toast.LENGTH_SHORT).show();
        feedbackActivity.finish();
    }
}
