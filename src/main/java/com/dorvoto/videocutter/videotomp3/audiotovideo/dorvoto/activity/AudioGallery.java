/*
 * Lists the stored audio files in a vertical list. onCreate makes sure the shared AudioStore
 * exists, loads its files in the current AudioStore.sortOrder, and gives the list to an
 * AudioAdapter shown by the RecyclerView. The adapter gets an ItemListener that overrides nothing.
 */
package com.dorvoto.videocutter.videotomp3.audiotovideo.dorvoto.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.AudioAdapter;

import com.dorvoto.videocutter.videotomp3.audiotovideo.R;

import data.AudioStore;

import model.AudioFile;

import java.util.ArrayList;

public class AudioGallery extends AppCompatActivity
{
    public RecyclerView recyclerView;
    public ArrayList<AudioFile> audioList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audiogallery);


        // AudioStore is a single shared instance built on first use, so a later visit reuses the
        // one made here or on another screen.
        if (AudioStore.instance == null)
        {
            AudioStore.instance = new AudioStore(AudioGallery.this);
        }
        audioList = AudioStore.instance.load(AudioStore.sortOrder);


        recyclerView = findViewById(R.id.alladuiolist);
        recyclerView.setLayoutManager(new LinearLayoutManager(AudioGallery.this));
        AudioAdapter videoAdapter = new AudioAdapter(AudioGallery.this, audioList, new AudioAdapter.ItemListener() {
        });
        recyclerView.setAdapter(videoAdapter);

    }
}
