/*
 * Checks that the exit screen closes whichever way the user answers. open() builds a fresh
 * ExitActivity from the intent that home sends. The tap-to-exit view and the no_cancel button each
 * get their own instance, and both must finish it. While no ad loads, the native area and its
 * shimmer placeholder stay visible.
 */
package com.dorvoto.videocutter.videotomp3.audiotovideo.dorvoto.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.dorvoto.videocutter.videotomp3.audiotovideo.R;

import app.media.AdsConfig;

@RunWith(RobolectricTestRunner.class)
public class ExitActivityTest {

    private static ExitActivity open() {
        // the intent the home screen's back press sends
        return Robolectric.buildActivity(ExitActivity.class, new Intent(RuntimeEnvironment.getApplication(), ExitActivity.class)).setup().get();
    }

    @Test
    public void tapToExitClosesTheAppAndNoReturns() {
        // The ad unit is emptied before open() because the activity reads it during setup, and the
        // visibility checks rely on no ad filling.
        AdsConfig.mediumRectangleAdUnit = "";
        ExitActivity exit = open();
        // no ad fills: the native ad area keeps its placeholder
        assertEquals(View.VISIBLE, exit.findViewById(R.id.native_backpress).getVisibility());
        assertEquals(View.VISIBLE, exit.findViewById(R.id.shimmer_view_container_backpress).getVisibility());
        assertFalse(exit.isFinishing());
        exit.taptoexit.performClick();
        assertTrue(exit.isFinishing());

        // A second instance is built because the first is already finishing, so no_cancel is
        // checked on a live screen.
        ExitActivity stay = open();
        stay.findViewById(R.id.no_cancel).performClick();
        assertTrue(stay.isFinishing());
    }
}
