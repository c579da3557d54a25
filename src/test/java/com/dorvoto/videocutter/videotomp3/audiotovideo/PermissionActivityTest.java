/*
 * Checks the screen shown before the app starts. During setup it must show a privacy dialog whose
 * text holds a clickable "Privacy Policy" span, and that span opens an https VIEW intent. "Allow"
 * closes only the dialog. The screen's own allow button then opens Start_Activity, and back opens
 * ExitActivity. "Not now" instead closes the dialog and finishes the activity.
 */
package com.dorvoto.videocutter.videotomp3.audiotovideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.dorvoto.videocutter.videotomp3.audiotovideo.dorvoto.activity.ExitActivity;
import com.dorvoto.videocutter.videotomp3.audiotovideo.dorvoto.activity.Start_Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PermissionActivityTest {
    @Test
    public void privacyDialogThenAllowOpensHomeAndBackOpensExit() {
        PermissionActivity activity = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        // The activity exposes no reference to the dialog it shows during setup, so the test takes
        // the latest dialog Robolectric recorded.
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy.isShowing());

        TextView text = privacy.findViewById(R.id.txt1);
        Spanned spanned = (Spanned) text.getText();
        // Only the first clickable span is checked. If the text had no span, the test would fail
        // with an index error here rather than with an assertion.
        ClickableSpan[] links = spanned.getSpans(0, spanned.length(), ClickableSpan.class);
        assertEquals("Privacy Policy", spanned.subSequence(spanned.getSpanStart(links[0]), spanned.getSpanEnd(links[0])).toString());
        links[0].onClick(text);
        // getNextStartedActivity removes the intent it returns. Because of this, the later
        // Start_Activity and ExitActivity checks each see only the launch made by their own click.
        Intent policy = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, policy.getAction());
        assertEquals("https", policy.getData().getScheme());

        privacy.findViewById(R.id.allow).performClick();
        assertFalse(privacy.isShowing());
        // "Allow" must leave the activity open, unlike the not-now path below, so that btn_allow
        // can still be pressed.
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.btn_allow).performClick();
        assertEquals(Start_Activity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.onBackPressed();
        assertEquals(ExitActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void notNowClosesTheApp() {
        PermissionActivity activity = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        Dialog privacy = ShadowDialog.getLatestDialog();
        privacy.findViewById(R.id.notnow).performClick();
        assertFalse(privacy.isShowing());
        assertTrue(activity.isFinishing());
    }
}
