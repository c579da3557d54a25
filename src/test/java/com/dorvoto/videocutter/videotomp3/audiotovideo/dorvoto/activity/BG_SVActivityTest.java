/*
 * Launches BG_SVActivity with a non-empty medium rectangle ad unit and no rewarded ad loading. It
 * then checks that the native back-press area is hidden and the rectangle area is shown holding
 * AdsConfig.nativeAd, and that the back button finishes the activity. The unit is cleared right
 * after setup because AdsConfig fields are static and would otherwise carry into later tests.
 */
package com.dorvoto.videocutter.videotomp3.audiotovideo.dorvoto.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.dorvoto.videocutter.videotomp3.audiotovideo.R;

import app.media.AdsConfig;

@RunWith(RobolectricTestRunner.class)
public class BG_SVActivityTest {

    @Test
    public void showsTheBannerAreaAndBackCloses() {
        AdsConfig.mediumRectangleAdUnit = "banner-unit";
        AdsConfig.isLoadingRewarded = false;
        BG_SVActivity activity = Robolectric.buildActivity(BG_SVActivity.class, new Intent(RuntimeEnvironment.getApplication(), BG_SVActivity.class)).setup().get();
        AdsConfig.mediumRectangleAdUnit = "";
        assertEquals(View.GONE, activity.findViewById(R.id.native_backpress).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.mradsview).getVisibility());
        assertEquals(AdsConfig.nativeAd, ((ViewGroup) activity.findViewById(R.id.mrads)).getChildAt(0));
        activity.findViewById(R.id.back).performClick();
        assertTrue(activity.isFinishing());
    }
}
