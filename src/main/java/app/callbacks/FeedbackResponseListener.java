package app.callbacks;

import android.widget.Toast;

import com.dorvoto.videocutter.videotomp3.audiotovideo.dorvoto.activity.FeedBackActivity;

import v.p_2;

/**
 * Any success response, whatever its body, shows the confirmation and closes the feedback screen.
 */
public class FeedbackResponseListener implements p_2.b_2 {

    public final FeedBackActivity feedbackActivity;

    public FeedbackResponseListener(FeedBackActivity feedbackActivity) {
        this.feedbackActivity = feedbackActivity;
    }

    @Override
    public void a(Object response) {
        Toast.makeText(feedbackActivity, "Successfully Send Your Feedback", Toast.LENGTH_SHORT).show();
        feedbackActivity.finish();
    }
}
