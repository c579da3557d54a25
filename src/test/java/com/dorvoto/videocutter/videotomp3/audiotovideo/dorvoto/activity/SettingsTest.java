/*
 * Checks each entry of the settings screen after Phone.boot(null). The first test clicks update,
 * feedback, clear cache, privacy policy while offline, share and rate in turn, reading the intent
 * or toast each one produces. Every getNextStartedActivity call consumes one intent, so the clicks
 * and reads must stay in step. The second test registers only a browser that handles http and
 * turns on activity checks, so the market URI fails and both rate and update fall back to the
 * store web page.
 */
package com.dorvoto.videocutter.videotomp3.audiotovideo.dorvoto.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import com.dorvoto.videocutter.videotomp3.audiotovideo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import phone.Phone;
import testing.Media;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void eachEntryDoesItsJob() throws Exception {
        // Booting with no media root still shows the default Download folder as the save path.
        Phone.boot(null);
        // the intent the home screen's settings entry sends
        Settings settings = Robolectric.buildActivity(Settings.class, new Intent(RuntimeEnvironment.getApplication(), Settings.class)).setup().get();
        assertEquals("Version :- 1.0", settings.versionText.getText().toString());
        assertEquals("/storage/emulated/0/Download", ((TextView) settings.findViewById(R.id.savepath)).getText().toString());
        // The update prompt and the rate entry both open this market URI.
        String store = "market://details?id=" + settings.getPackageName();

        settings.updateLayout.performClick();
        // The prompt appears only after asynchronous work, so the test polls for it.
        Media.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("You have version 1.0. Get the latest version from Google Play?", shadowOf(prompt).getMessage().toString());
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling runs the button's posted handler, which starts the store intent.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(store, shadowOf(settings).getNextStartedActivity().getDataString());

        settings.feedbackLayout.performClick();
        assertEquals(FeedBackActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

        // The file sits in a subfolder of the cache dir, so the check below proves clearing
        // removes the folder, not only its files.
        File cached = new File(settings.getCacheDir(), "thumbs/frame.png");
        cached.getParentFile().mkdirs();
        cached.createNewFile();
        settings.clearCacheLayout.performClick();
        assertEquals("Cache cleared", ShadowToast.getTextOfLatestToast());
        assertFalse(cached.getParentFile().exists());

        // Offline, the privacy policy entry only toasts and starts nothing, so the next intent
        // read is the share.
        shadowOf((ConnectivityManager) settings.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        settings.privacyPolicyLayout.performClick();
        assertEquals("Please Check Your Internet Connection And Try Again.", ShadowToast.getTextOfLatestToast());

        settings.shareAllLayout.performClick();
        Intent share = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The share text uses the https store page, while rate uses the market URI.
        assertEquals("I suggest this app for you : https://play.google.com/store/apps/details?id=" + settings.getPackageName(), share.getStringExtra(Intent.EXTRA_TEXT));

        settings.findViewById(R.id.rateapp).performClick();
        assertEquals(store, shadowOf(settings).getNextStartedActivity().getDataString());
    }

    @Test
    public void rateAppWithoutAStoreAppOpensTheStoreWebPage() throws Exception {
        Phone.boot(null);
        Settings settings = Robolectric.buildActivity(Settings.class, new Intent(RuntimeEnvironment.getApplication(), Settings.class)).setup().get();
        // only a browser on the phone, and starting what no app takes throws as on a phone
        ComponentName browser = new ComponentName("com.browser", "com.browser.Open");
        // The filter matches ACTION_VIEW on http only, so a market intent resolves to no activity.
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        shadowOf(settings.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(settings.getPackageManager()).addIntentFilterForActivity(browser, web);
        // With checkActivities on, Robolectric's startActivity throws ActivityNotFoundException
        // for an unresolved intent. The http page is started only after that failure.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        settings.findViewById(R.id.rateapp).performClick();
        // The fallback opens the store page over http rather than https.
        assertEquals("http://play.google.com/store/apps/details?id=" + settings.getPackageName(), shadowOf(settings).getNextStartedActivity().getDataString());

        // the update prompt's Update takes the same way
        settings.updateLayout.performClick();
        Media.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("http://play.google.com/store/apps/details?id=" + settings.getPackageName(), shadowOf(settings).getNextStartedActivity().getDataString());
    }
}
