/*
 * Builds the settings screen: it shows the app version and a download-folder path, and wires each
 * row to one action. Those actions are rating and sharing through system intents, opening the
 * feedback screen, clearing the app cache, showing an update dialog, and opening a privacy page
 * when a network is connected. onCreate sets two static flags on Start_Activity to true, and
 * onBackPressed, which the back arrow also reaches, sets them to false, so this screen shares
 * state with Start_Activity and AdsConfig. The version lookup runs last, and if it fails the
 * version text keeps its layout value.
 */
package com.dorvoto.videocutter.videotomp3.audiotovideo.dorvoto.activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dorvoto.videocutter.videotomp3.audiotovideo.R;

import java.io.File;

import app.media.AdsConfig;
import app.media.DialogLauncher;

public class Settings extends AppCompatActivity {
    public static final int DEFAULT_VALUE = 0;
    public ImageView backButton;
    public LinearLayout feedbackLayout, updateLayout, clearCacheLayout, privacyPolicyLayout, shareAllLayout, moreAppsLayout;
    public TextView versionText, noticeText;

    /**
     * Deletes depth-first, children before their parent, because a directory that is not empty
     * cannot be deleted. It returns false for null, for a path that is neither a directory nor a
     * regular file, or as soon as one child fails, which leaves the later siblings in place. For a
     * directory holding two files that both delete, the result is whatever deleting the directory
     * itself returns.
     */
    public static boolean deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory != null && fileOrDirectory.isDirectory()) {
            for (String name : fileOrDirectory.list()) {
                boolean success = deleteRecursive(new File(fileOrDirectory, name));
                if (!success) {
                    return false;
                }
            }
            return fileOrDirectory.delete();
        } else if (fileOrDirectory != null) {
            return fileOrDirectory.isFile() && fileOrDirectory.delete();
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // Undoes the true values onCreate put in these two flags, and bumps
        // AdsConfig.adClickCount once each time this screen is left.
        Start_Activity.adShown = false;
        Start_Activity.bannerLoaded = false;
        AdsConfig.adClickCount++;
        finish();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        versionText = findViewById(R.id.versioncode);
        feedbackLayout = findViewById(R.id.feedback);
        updateLayout = findViewById(R.id.update);
        clearCacheLayout = findViewById(R.id.clearcatche);
        privacyPolicyLayout = findViewById(R.id.privecy_policy);
        moreAppsLayout = findViewById(R.id.moreapps);
        noticeText = findViewById(R.id.gfggfg);
        final TextView savevarValue = findViewById(R.id.savepath);
        // The path is built from the external storage root plus "Download" and is only displayed;
        // nothing in this class reads it back.
        savevarValue.setText(Environment.getExternalStorageDirectory().toString() + File.separator + "Download");
        Log.e("aaaa", "onCreate: " + Environment.getExternalStorageDirectory().toString() + File.separator + "Download");

        // Visibility follows AdsConfig.rewardGranted as it is read once, at creation; it is not
        // refreshed if the flag changes while the screen is open.
        if (AdsConfig.rewardGranted) {
            Log.e("aaaa", "onCreate: " + AdsConfig.rewardGranted);
            if (noticeText.getVisibility() == View.GONE) {
                noticeText.setVisibility(View.VISIBLE);
            }
        } else {
            Log.e("aaaa", "onCreate: " + AdsConfig.rewardGranted);
            noticeText.setVisibility(View.GONE);
        }

        shareAllLayout = findViewById(R.id.shareall);
        findViewById(R.id.rateapp).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Without a store app for the market: scheme, the web store page is opened instead.
                try {
                    startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + getPackageName())));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                }
            }
        });
        shareAllLayout.setOnClickListener(new View.OnClickListener() {
            // Built once when the listener is created; getPackageName makes the shared text point
            // at this app's own store page.
            String appLink = "I suggest this app for you : https://play.google.com/store/apps/details?id=" + getPackageName();

            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.SEND");
                intent.putExtra("android.intent.extra.TEXT", appLink);
                intent.setType("text/plain");
                startActivity(intent);
            }
        });
        moreAppsLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
            }
        });

        // These two flags stay true while the screen is open, until onBackPressed clears them or
        // the update row sets bannerLoaded back to false.
        Start_Activity.adShown = true;
        Start_Activity.bannerLoaded = true;
        backButton = findViewById(R.id.back);
        feedbackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Settings.this, FeedBackActivity.class));
            }
        });
        clearCacheLayout.setOnClickListener(new View.OnClickListener() {


            public void onClick(View view) {
                try {
                    // The cache directory itself is passed, so the directory goes along with its
                    // contents; the boolean result is not checked, and the toast is shown after
                    // any outcome.
                    deleteRecursive(Settings.this.getCacheDir());
                } catch (Exception e) {
                    Log.e("aaaa", "deleteCache: " + e.getMessage());
                }
                Toast.makeText(Settings.this, "Cache cleared", Toast.LENGTH_SHORT).show();
            }
        });
        updateLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Sets the flags before the dialog opens. The isFinishing guard keeps the dialog
                // from being attached to an activity that is already closing, which Android
                // rejects.
                Start_Activity.adShown = true;
                Start_Activity.bannerLoaded = false;
                if (!isFinishing()) {
                    DialogLauncher.show(Settings.this, R.drawable.logo_128);
                }
            }
        });
        privacyPolicyLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // getActiveNetworkInfo returns null when there is no network, so both checks are
                // needed before the link is opened.
                NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
                if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                    try {
                        String privacyPolicyUrl = "https://policy.example/privacy";
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(privacyPolicyUrl));
                        // Any exception from starting the viewer, such as no app that handles the
                        // link, is caught and ignored, so the tap then has no visible effect.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } catch (Exception e) {
                    }
                } else {
                    Toast.makeText(Settings.this, "Please Check Your Internet Connection And Try Again.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        try {
            PackageManager packageManager = getPackageManager();
            // Looks up this app's own package with no extra flags; NameNotFoundException is a
            // checked exception, so the catch is required even though the package is this app's
            // own.
            PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
            String versionName = packageInfo.versionName;
            versionText.setText("Version :- " + versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
