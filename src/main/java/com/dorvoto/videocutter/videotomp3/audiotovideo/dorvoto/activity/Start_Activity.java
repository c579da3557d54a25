/*
 * Wires every home button in onCreate. openPicker buttons write a tool code to
 * AdsConfig.selectedTool before starting MainActivity, so the code is in place when the picker
 * opens; open buttons launch their screen directly. When offline, the retry dialog is kept in the
 * static noInternetDialog. Back never closes this screen itself and opens ExitActivity instead.
 */
package com.dorvoto.videocutter.videotomp3.audiotovideo.dorvoto.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.callbacks.StartDismissClickListener;
import app.media.AdsConfig;

import com.dorvoto.videocutter.videotomp3.audiotovideo.R;
import com.dorvoto.videocutter.videotomp3.audiotovideo.dorvoto.DownloadStatus;

/**
 * Home: one entry per tool and per screen. The video tools share the picker (MainActivity);
 * AdsConfig.selectedTool tells it which tool the chosen video opens. Offline, a dialog asks to
 * connect.
 */
public class Start_Activity extends AppCompatActivity {
    /** Set by Settings while it is open. */
    public static boolean adShown;
    public static boolean bannerLoaded;
    public static Dialog noInternetDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);

        // Each number is the code the picker reads from AdsConfig.selectedTool; every tap
        // overwrites it, so the last button tapped decides.
        openPicker(R.id.mixer, 111);
        openPicker(R.id.video_to_mp3, 222);
        openPicker(R.id.video_cutter, 333);
        openPicker(R.id.video_motion, 555);
        open(R.id.audio_cutter, MusicListActivity.class);
        open(R.id.my_creation, Mycreation_Activity.class);
        open(R.id.status_saver, DownloadStatus.class);
        open(R.id.audio_gallery, AudioGallery.class);
        open(R.id.settings, Settings.class);
        open(R.id.bg_sv, BG_SVActivity.class);

        if (!AdsConfig.isOnline(this)) {
            noInternetDialog = new Dialog(this);
            noInternetDialog.setContentView(R.layout.dialog_internet);
            noInternetDialog.findViewById(R.id.retry).setOnClickListener(new StartDismissClickListener(this, this));
            noInternetDialog.show();
        }
    }

    private void openPicker(int id, int tool) {
        findViewById(id).setOnClickListener(v -> {
            AdsConfig.selectedTool = tool;
            startActivity(new Intent(this, MainActivity.class));
        });
    }

    private void open(int id, Class<?> screen) {
        findViewById(id).setOnClickListener(v -> startActivity(new Intent(this, screen)));
    }

    @Override
    public void onBackPressed() {
        // super is not called, so this activity stays on the stack beneath ExitActivity.
        startActivity(new Intent(this, ExitActivity.class));
    }
}
