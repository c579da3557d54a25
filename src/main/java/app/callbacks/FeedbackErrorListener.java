package app.callbacks;

import android.util.Log;

import com.dorvoto.videocutter.videotomp3.audiotovideo.dorvoto.activity.FeedBackActivity;

import v.p_2;
import v.t_2;

/**
 * Failures are only logged. The feedback screen stays open and the user is shown no message.
 */
public class FeedbackErrorListener implements p_2.a_2 {
    public FeedbackErrorListener(FeedBackActivity feedBackActivity) {
    }

    @Override
    public void a(t_2 error) {
        Log.e("aaaa", "onErrorResponse: " + error.getMessage());
    }
}
