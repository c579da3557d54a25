/*
 * Lists the audio files in the device's shared media store and lets the user narrow the list by
 * file name. onCreate wires the views, then a single-thread executor queries MediaStore off the
 * main thread and builds one AudioItem per row. A main-looper Handler then hides the progress bar,
 * builds a MusicAdapter over the results and attaches the search watcher, which rebuilds the
 * adapter's filteredItems from allItems. onResume puts a banner ad into the ads container,
 * building a new one or reusing the shared AdsConfig.bannerAd depending on
 * AdsConfig.isLoadingInterstitial.
 */
package com.dorvoto.videocutter.videotomp3.audiotovideo.dorvoto.activity;

import statussaver.AdRequestFactory;
import statussaver.Callback;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.MusicListBannerAdListener;

import app.media.AdsConfig;

import adapter.MusicAdapter;

import com.dorvoto.videocutter.videotomp3.audiotovideo.R;

import ads.AdRequest;
import ads.AdSize;
import ads.BannerAdHost;

import model.AudioItem;

import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MusicListActivity extends AppCompatActivity {
    /**
     * Static reference to the most recently created instance, assigned in onCreate.
     */
    public static Activity instance;
    /**
     * onActivityResult compares against this; only a result with this code and RESULT_OK closes
     * the screen.
     */
    public int requestCode = 111;
    public ProgressBar progressBar;
    public ImageView backButton;
    public RecyclerView musicList;
    /**
     * The list created in the constructor is replaced wholesale by the worker thread's results
     * once the media query finishes.
     */
    public ArrayList<AudioItem> musicItems;
    public MusicAdapter musicAdapter;
    public EditText searchEdit;

    public MusicListActivity() {
        this.musicItems = new ArrayList<>();
    }

    public void onResume() {
        super.onResume();
        RelativeLayout ads = findViewById(R.id.ads);
        // With no interstitial loading, the container is emptied and a fresh full-width banner is
        // built and loaded; otherwise the existing shared banner is moved into this screen's
        // container.
        if (!AdsConfig.isLoadingInterstitial) {
            ads.removeAllViews();
            AdsConfig.bannerAd = new BannerAdHost(this);
            AdRequest.AdRequestBuilder b = AdRequestFactory.createAdBuilder(AdsConfig.bannerAd, AdsConfig.bannerAdUnit);
            AdRequest adRequest = new AdRequest(b);
            Display display = getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);
            float widthPixels = outMetrics.widthPixels;
            // The width is converted from pixels to dp and truncated, e.g. 1080 px at density
            // 2.625 gives 411 dp.
            AdSize s = AdSize.forWidth(this, (int) (widthPixels / outMetrics.density));
            AdsConfig.bannerAd.setAdSize(s);
            ads.addView(AdsConfig.bannerAd);
            AdsConfig.bannerAd.loadAd(adRequest);
            AdsConfig.bannerAd.setAdListener(new MusicListBannerAdListener(this));
        } else if (AdsConfig.bannerAd != null) {
            // A view can have only one parent, and addView throws IllegalStateException otherwise,
            // so the banner is detached from whichever container held it before.
            if (AdsConfig.bannerAd.getParent() != null) {
                ((ViewGroup) AdsConfig.bannerAd.getParent()).removeView(AdsConfig.bannerAd);
            }
            ads.addView(AdsConfig.bannerAd);
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bg_activity_music_list);
        instance = this;
        this.progressBar = findViewById(R.id.proggresss);
        // colorText wraps each word in a font tag, and Html.fromHtml renders the joined markup as
        // the styled title.
        String t = colorText("Music", "#ffffff");
        String to = colorText(" List", "#ffffff");
        ((TextView) findViewById(R.id.title)).setText(Html.fromHtml(t + " " + to));
        this.backButton = findViewById(R.id.back);
        this.searchEdit = findViewById(R.id.search);
        this.musicList = findViewById(R.id.music_list);
        this.musicList.setHasFixedSize(true);
        this.musicList.setLayoutManager(new LinearLayoutManager(this));
        this.backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });
        this.musicItems.clear();
        this.progressBar.setVisibility(View.VISIBLE);
        // The query runs on a background thread, and all view work is posted back through a
        // main-looper Handler because views may only be touched on the main thread.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());
    executor.execute(
      new Runnable() {
        @Override
        public void run() {
          ArrayList<AudioItem> tempItems = new ArrayList<>();
          Uri songUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
          // The projection order DATA, ALBUM, ARTIST fixes the column indexes 0, 1 and 2 that are
          // read below.
          String[] projection =
              new String[] {MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.ARTIST};
          Cursor songCursor = getContentResolver().query(songUri, projection, null, null, null);
          // A null cursor leaves tempItems empty, so the adapter is still built, with zero items.
          if (songCursor != null) {
            while (songCursor.moveToNext()) {
              AudioItem audioItem = new AudioItem();
              String pathIndex = songCursor.getString(0);
              String album = songCursor.getString(1);
              String composer = songCursor.getString(2);
              // The name is the text after the last slash, e.g. "/sdcard/Music/song.mp3" gives
              // "song.mp3". A path with no slash has lastIndexOf -1, so the whole string is kept.
              audioItem.name = pathIndex.substring(pathIndex.lastIndexOf("/") + 1);
              audioItem.path = pathIndex;
              // Album and artist are only logged and are not stored on the item.
              Log.e("aaaa Name :" + audioItem.name, " Album :" + album);
              Log.e("aaaa Path :" + audioItem.path, " Artist :" + composer);
              tempItems.add(audioItem);
            }
            songCursor.close();
          }
          // The finished list is swapped in before the post, so the main-thread runnable sees
          // every row.
          musicItems = tempItems;
          handler.post(
              new Runnable() {
                @Override
                public void run() {
                  // Hiding the bar and then nulling the field makes the second identical block
                  // below skip it.
                  try {
                    if (progressBar != null) {
                        progressBar.setVisibility(View.GONE);
                    }
                  } catch (Exception e) {
                  } finally {
                      progressBar = null;
                  }
                  musicAdapter = new MusicAdapter(MusicListActivity.this, musicItems, new Callback() {});
                  Log.e("aaaa", "run: " + musicItems.size());
                  musicList.setAdapter(musicAdapter);
                  // The watcher is attached only after musicAdapter is assigned, so typing cannot
                  // reach it before the adapter exists.
                  searchEdit.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {}

                    @Override
                    public void afterTextChanged(Editable s) {
                      // Show only the items whose file name contains the search text
                      MusicAdapter adapter = musicAdapter;
                      String text = searchEdit.getText().toString().toLowerCase(Locale.getDefault());
                      String query = text.toLowerCase(Locale.getDefault());
                      adapter.filteredItems.clear();
                      // An empty query restores every item. Otherwise matching is a
                      // case-insensitive substring test in the default locale, e.g. "mp3" keeps
                      // "song.mp3" and drops "track.wav".
                      if (query.length() == 0) {
                        adapter.filteredItems.addAll(adapter.allItems);
                      } else {
                        for (AudioItem item : adapter.allItems) {
                          if (item.name.toLowerCase(Locale.getDefault()).contains(query)) {
                            adapter.filteredItems.add(item);
                          }
                        }
                      }
                      // The whole list is rebound, because filteredItems was rebuilt from scratch.
                      adapter.notifyDataSetChanged();
                    }
                  });
                  try {
                    if (progressBar != null) {
                        progressBar.setVisibility(View.GONE);
                    }
                  } catch (Exception e) {
                  } finally {
                      progressBar = null;
                  }
                }
              });
        }
      });
        // shutdown lets the one submitted task run to completion and only stops new tasks from
        // being accepted.
        executor.shutdown();
    }

    /**
     * Builds an HTML font tag, e.g. ("Music", "#ffffff") gives "<font color=#ffffff>Music</font>".
     */
    public final String colorText(String text, String color) {
        return "<font color=" + color + ">" + text + "</font>";
    }

    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == this.requestCode && resultCode == RESULT_OK) {
            onBackPressed();
        }
    }

    public void onBackPressed() {
        super.onBackPressed();
        // Each back press increments AdsConfig.adClickCount, after the screen has begun closing.
        AdsConfig.adClickCount++;
    }
}
