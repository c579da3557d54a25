/*
 * Robolectric tests that follow the splash screen to its next screen in three cases: online with
 * different storage permissions, offline with the main looper moved forward in steps, and a config
 * response whose click count is empty or not a number. Each test builds the activity through its
 * full lifecycle. It then reads the next started intent from the activity's shadow. The static
 * AdsConfig fields are read before and after a response to show which values it leaves alone.
 */
package com.dorvoto.videocutter.videotomp3.audiotovideo.dorvoto.activity;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.dorvoto.videocutter.videotomp3.audiotovideo.PermissionActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import app.callbacks.SplashConfigListener;
import app.media.AdsConfig;
import testing.Media;

@RunWith(RobolectricTestRunner.class)
public class SpleshActivityTest {
    /**
     * Builds and sets up a new splash activity and waits until it has started any activity. It
     * then takes that intent and returns its target class name. The wait uses peek so the intent
     * is still there when get takes it.
     */
    private static String launch() {
        SpleshActivity splash = Robolectric.buildActivity(SpleshActivity.class).setup().get();
        Media.await(() -> shadowOf(splash).peekNextStartedActivity() != null);
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }

    // Online: the config request fails (hidden address), the splash ad never fills, then the
    // storage permission decides the next screen.
    @Test
    public void onlineRoutesByStoragePermission() {
        // With no storage permission granted the splash goes to PermissionActivity. READ alone
        // still does, and only READ plus WRITE leads to Start_Activity.
        assertEquals(PermissionActivity.class.getName(), launch());
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        app.grantPermissions(READ_EXTERNAL_STORAGE);
        assertEquals(PermissionActivity.class.getName(), launch());
        app.grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        assertEquals(Start_Activity.class.getName(), launch());
    }

    @Test
    public void offlineGoesOnAfterThreeSeconds() {
        Context context = RuntimeEnvironment.getApplication();
        // A null active network makes the device look offline to the activity.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        SpleshActivity splash = Robolectric.buildActivity(SpleshActivity.class).setup().get();
        // 2900 ms of looper time stops just short of three seconds, so nothing has started yet.
        // The next 100 ms reaches the delay and the home screen starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(Start_Activity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // Offline, the network-ready flag is never set.
        assertFalse(AdsConfig.isNetworkReady);
    }

    // An empty or non-numeric click count keeps the counts, as an empty ad id keeps its slot.
    @Test
    public void aClickCountThatIsNoNumberKeepsTheCountsAndGoesOn() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        // The limit before any response, compared after each hand-made response.
        int clicks = AdsConfig.adClickLimit;
        for (String count : new String[]{"", "five"}) {
            SpleshActivity splash = Robolectric.buildActivity(SpleshActivity.class).setup().get();
            // Waits for the splash's own move on and takes that intent, so the later wait only
            // sees an intent started after the listener's response.
            Media.await(() -> shadowOf(splash).getNextStartedActivity() != null);
            // The response is built by hand, with "ads_click" set to the empty string on the first
            // pass and to "five" on the second.
            new SplashConfigListener(splash, splash).onResponse("{\"ads_status\":\"on\",\"ads_second\":3,\"data\":{\"ads_click\":\"" + count + "\"}}");
            assertEquals(clicks, AdsConfig.adClickLimit);
            Media.await(() -> shadowOf(splash).peekNextStartedActivity() != null);
            assertEquals(Start_Activity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
