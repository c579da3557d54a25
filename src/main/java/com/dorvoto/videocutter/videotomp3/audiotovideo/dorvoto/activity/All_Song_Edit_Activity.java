/*
 * Keeps the selection as waveform pixel positions: startPos and endPos lie within 0..maxPos, and
 * offset is the left edge of the visible window. open reads a file on a worker thread and posts
 * the result to the main thread. There showWaveform installs it and resets the selection; every
 * later change goes through scrollTo and updateDisplay, which push the same fields into the
 * waveform and place the two markers. Pixels are turned into seconds only in cutSelection.
 * keepProcessing is the flag shared with the cancel path: open sets it, and the dialog's cancel
 * listener is handed this activity.
 */
package com.dorvoto.videocutter.videotomp3.audiotovideo.dorvoto.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dorvoto.videocutter.videotomp3.audiotovideo.R;
import com.dorvoto.videocutter.videotomp3.audiotovideo.Utils.MarkerView;
import com.dorvoto.videocutter.videotomp3.audiotovideo.mp3cut.WaveformView;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

import app.callbacks.BackPressClickListener;
import app.callbacks.CancelProcessingClickListener;
import app.callbacks.SongEditCancelListener;
import app.callbacks.SongEditProgressCallback;
import app.callbacks.SongEditRefreshClickListener;
import app.media.MediaHandler;
import ffmpeg.FFmpegExecutor;
import soundfile.SoundFile;

/**
 * The mixer's audio editor: lists the audio files of the media store; a tap reads the file through
 * MediaHandler.open behind a cancelable progress dialog and shows its waveform with start and end
 * markers (whole file selected); "Done" cuts the selection with FFmpeg and returns it to the mixer
 * as result 333 with "audiopath". Positions are waveform pixels.
 */
public class All_Song_Edit_Activity extends AppCompatActivity implements MarkerView.EmptyClickListener {
    public static int instanceCount;
    /**
     * Main-thread handler through which the reader thread hands back its result, since views may
     * only be touched on that thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public ListView songList;
    public final ArrayList<String> songPaths = new ArrayList<>();
    public WaveformView waveformView;
    public MarkerView startMarker, endMarker;
    public RelativeLayout progressView;
    public ProgressDialog progressDialog;
    /**
     * Set true by open; showWaveform drops a finished read once it is false.
     */
    public boolean keepProcessing;
    public long lastProgressUpdate;
    public String songPath;
    public int startPos, endPos, maxPos, offset;
    public boolean keyDown, touchDragging;
    public float touchStartX;
    public int touchInitialStartPos, touchInitialEndPos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instanceCount++;
        setContentView(R.layout.activity_song_edit);
        songList = findViewById(R.id.song_list);
        waveformView = findViewById(R.id.waveform);
        startMarker = findViewById(R.id.startmarker);
        endMarker = findViewById(R.id.endmarker);
        progressView = findViewById(R.id.progressview);
        startMarker.setListener(this);
        endMarker.setListener(this);
        findViewById(R.id.back).setOnClickListener(new BackPressClickListener(this));
        findViewById(R.id.refresh).setOnClickListener(new SongEditRefreshClickListener(this));
        findViewById(R.id.save).setOnClickListener(v -> cutSelection());
        findViewById(R.id.cancle).setOnClickListener(new CancelProcessingClickListener(this));
        // The index is valid for songPaths because refresh fills it and the adapter's names list
        // in the same order.
        songList.setOnItemClickListener((parent, view, position, id) -> open(songPaths.get(position)));
        refresh();
    }

    /** Lists the audio files of the media store by file name. */
    public void refresh() {
        songPaths.clear();
        ArrayList<String> names = new ArrayList<>();
        // Sorted by path, so files group by folder; the DATA column holds the file path, and only
        // its file name is shown.
        try (Cursor cursor = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Media.DATA}, null, null, MediaStore.Audio.Media.DATA)) {
            // A null cursor leaves both lists empty, which gives an empty list view.
            while (cursor != null && cursor.moveToNext()) {
                songPaths.add(cursor.getString(0));
                names.add(new File(cursor.getString(0)).getName());
            }
        }
        songList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }

    public void open(String path) {
        keepProcessing = true;
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setTitle(R.string.progress_dialog_loading);
        progressDialog.setCancelable(true);
        progressDialog.setOnCancelListener(new SongEditCancelListener(this));
        progressDialog.show();
        // The read runs off the main thread so the dialog can show progress; the progress callback
        // is handed this activity.
        new Thread(() -> {
            MediaHandler media = null;
            try {
                media = MediaHandler.open(path, new SongEditProgressCallback(this));
            } catch (Exception e) {
                Log.e("All_Song_Edit", "read " + path + ": " + e);
            }
            // Copied into an effectively final variable for the lambda; it is null when the read
            // threw.
            MediaHandler read = media;
            // Posted even after a cancel, so showWaveform always runs and always dismisses the
            // dialog.
            handler.post(() -> showWaveform(path, read));
        }).start();
    }

    /** After a cancel the list stays as it was; a file no handler reads only gets a toast. */
    public void showWaveform(String path, MediaHandler media) {
        progressDialog.dismiss();
        if (!keepProcessing) return;
        if (media == null) {
            Toast.makeText(this, "This audio can not be read", Toast.LENGTH_SHORT).show();
            return;
        }
        songPath = path;
        waveformView.setSoundFile(new SoundFile(media));
        waveformView.applyDensity(getResources().getDisplayMetrics().density);
        // The waveform width at the current zoom level bounds every position, and the selection
        // starts as the whole width.
        maxPos = waveformView.zoomLevelWidths[waveformView.zoomLevel];
        startPos = 0;
        endPos = maxPos;
        updateStartOffset();
    }

    public int clampPosition(int position) {
        // Keeps a position within 0..maxPos: with maxPos 800, -5 gives 0 and 900 gives 800.
        return Math.max(0, Math.min(position, maxPos));
    }

    /** Scrolls so that position is centred, as far as the waveform reaches. */
    public void scrollTo(int position) {
        // Centres the position, then clamps to 0..maxPos − width. With maxPos 2000 and width 600,
        // position 100 gives offset 0, 1000 gives 700 and 1900 gives 1400. When the waveform view
        // is wider than maxPos, the upper bound is negative and the outer max gives 0.
        offset = Math.max(0, Math.min(position - waveformView.getWidth() / 2, maxPos - waveformView.getWidth()));
        updateDisplay();
    }

    public void updateStartOffset() {
        scrollTo(startPos);
    }

    public void updateEndOffset() {
        scrollTo(endPos);
    }

    public void onMarkerFocus(MarkerView marker) {
        // Focus clears keyDown, then scrolls the focused marker's position into the middle of the
        // view.
        keyDown = false;
        if (marker == startMarker) {
            updateStartOffset();
        } else {
            updateEndOffset();
        }
    }

    /** The start marker's left edge stands at the start, the end marker's right edge at the end. */
    public void updateDisplay() {
        waveformView.selectionStart = startPos;
        waveformView.selectionEnd = endPos;
        waveformView.offset = offset;
        waveformView.invalidate();
        // Markers are placed in view pixels, so the scroll offset is subtracted: startPos 500 with
        // offset 300 puts the start marker at 200.
        startMarker.setTranslationX(startPos - offset);
        // Shifted by its own width so its right edge lands on the end: endPos 900, offset 300 and
        // width 40 give 560.
        endMarker.setTranslationX(endPos - offset - endMarker.getWidth());
    }

    /** Cuts the selection (stream copy) into the cache; a cancel (255) or failure deletes the part written. */
    public void cutSelection() {
        // songPath is set only after a successful load, so a cancelled or failed read also ends
        // here.
        if (songPath == null) {
            Toast.makeText(this, "Please select audio", Toast.LENGTH_SHORT).show();
            return;
        }
        // Both ends are converted to seconds separately, so the length is a difference of seconds,
        // not of pixels.
        double start = waveformView.pixelsToSeconds(startPos);
        double length = waveformView.pixelsToSeconds(endPos) - start;
        // Keeps the source extension so the copied streams stay in the same container type:
        // song.mp3 becomes audio_<millis>.mp3 in the cache.
        File output = new File(getCacheDir(), "audio_" + System.currentTimeMillis() + songPath.substring(songPath.lastIndexOf('.')));
        // Locale.US keeps a dot as decimal separator on any device locale; -ss comes before -i, so
        // it seeks within the input.
        String[] cmd = {"-y", "-ss", String.format(Locale.US, "%.3f", start), "-t", String.format(Locale.US, "%.3f", length),
                "-i", songPath, "-c", "copy", output.getAbsolutePath()};
        progressView.setVisibility(View.VISIBLE);
        // The progress view stays up until FFmpeg reports through this callback.
        FFmpegExecutor.executeAsync(cmd, (executionId, returnCode) -> {
            progressView.setVisibility(View.GONE);
            if (returnCode == 0) {
                // The result code and the "audiopath" extra are what the mixer reads back.
                setResult(333, new Intent().putExtra("audiopath", output.getAbsolutePath()));
                finish();
            } else {
                output.delete();
                if (returnCode != 255) {
                    Toast.makeText(this, "Failed", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
