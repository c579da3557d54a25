/*
 * Walks the feedback form's checks and its post. send() clicks send, drains the main looper so the
 * toast posted by validation shows, and returns the newest toast text. The first test fixes one
 * field at a time, in the order the checks run: email present, email format, then the UI,
 * experience and overall ratings. Each fix exposes the next message. The second fills every field,
 * sends to a local FeedbackServer and reads the one raw request it recorded.
 */
package com.dorvoto.videocutter.videotomp3.audiotovideo.dorvoto.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import phone.FeedbackServer;
import testing.Media;

@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {

    private FeedBackActivity open() {
        // the intent the settings screen's feedback entry sends
        return Robolectric.buildActivity(FeedBackActivity.class, new Intent(RuntimeEnvironment.getApplication(), FeedBackActivity.class)).setup().get();
    }

    /**
     * ShadowToast keeps the latest toast overall, so a click that shows no toast would return the
     * previous text.
     */
    private static String send(FeedBackActivity activity) {
        activity.sendbutton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void eachCheckOfTheFormShowsItsToast() {
        FeedBackActivity activity = open();
        assertEquals("Please Enter Your Email", send(activity));
        // Spaces alone count as entered but fail the format check, so the second message appears
        // rather than the first.
        activity.emailedit.setText("   ");
        assertEquals("Enter Valid Email Address", send(activity));
        // An address with no dot after the @ fails the same format check.
        activity.emailedit.setText("me@mail");
        assertEquals("Enter Valid Email Address", send(activity));
        // Surrounding spaces do not fail the check, so the next missing piece is the UI rating.
        activity.emailedit.setText(" me.you@mail.com ");
        assertEquals("Please User Interface Rate Star", send(activity));
        activity.ratebar.setRating(4);
        assertEquals("Please Experience Rate Star", send(activity));
        activity.exprate.setRating(3);
        assertEquals("Please Give Rate Star", send(activity));
    }

    @Test
    public void validFormIsPostedToTheFeedbackServer() throws Exception {
        // The try block closes the server even when an assertion fails.
        try (FeedbackServer server = new FeedbackServer()) {
            FeedBackActivity activity = open();
            activity.emailedit.setText("me@mail.com");
            activity.suggestionedit.setText("more speeds");
            activity.ratebar.setRating(4);
            activity.exprate.setRating(3);
            activity.rate.setRating(5);
            activity.sendbutton.performClick();
            // The send finishes asynchronously, so Media.await polls until the activity finishes
            // itself after success.
            Media.await(activity::isFinishing);
            assertEquals("Successfully Send Your Feedback", ShadowToast.getTextOfLatestToast());
            assertTrue(activity.isFinishing());
            assertEquals(1, server.requests.size());
            String request = server.requests.get(0);
            assertTrue(request, request.startsWith("POST /Wedding/index.php "));
            // The body is form-encoded and floats are printed with one decimal. The @ becomes %40,
            // the space becomes +, and setRating(4) reaches the server as 4.0.
            for (String field : new String[]{"email=me%40mail.com", "suggestion=more+speeds", "ui_rating=4.0", "experience_rating=3.0", "rating=5.0"}) {
                assertTrue(request, request.contains(field));
            }
        }
    }

    @Test
    public void anAddressWithSubdomainsHyphensDigitsAndCapitalsIsValid() {
        FeedBackActivity activity = open();
        // Mixed case, a hyphen, a digit and several dot-separated labels pass. Reaching the
        // UI-rating message shows the email check accepted the address.
        activity.emailedit.setText("Ann.Lee@Mail-2.Example.co.UK");
        assertEquals("Please User Interface Rate Star", send(activity));
    }
}
