/*
 * Shows saved media and statuses in four swipeable tabs. onCreate inflates the layout and wires
 * the back control. It then fills a TabsPagerAdapter with fragments and titles in tab order and
 * binds it to the ViewPager, whose pages the TabLayout mirrors.
 */
package com.dorvoto.videocutter.videotomp3.audiotovideo.dorvoto;

import statussaver.DownloadedPicturesFragment;
import statussaver.StatusPicturesFragment;
import statussaver.TabsPagerAdapter;
import statussaver.VideosFragment;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.dorvoto.videocutter.videotomp3.audiotovideo.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Hosts a tab layout over a ViewPager: the saved pictures and videos, then the statuses to save.
 */
public class DownloadStatus extends AppCompatActivity {
    /**
     * Owns the page list; onCreate fills its fragments and titles lists in pairs.
     */
    public TabsPagerAdapter pagerAdapter;

    public TabLayout tabLayout;


    public ViewPager viewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_downloadstatus);
        setSupportActionBar(null);
        tabLayout = findViewById(R.id.tabs);
        viewPager = findViewById(R.id.container);
        // The on-screen back control goes through onBackPressed, so it behaves like the system
        // back key.
        findViewById(R.id.backk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });


        // Each fragment is added just before its title, so a fragment and its title share an
        // index, 0 to 3 here.
        pagerAdapter = new TabsPagerAdapter(getSupportFragmentManager());
        pagerAdapter.fragments.add(new DownloadedPicturesFragment());
        pagerAdapter.titles.add("Pictures");
        pagerAdapter.fragments.add(new VideosFragment());
        pagerAdapter.titles.add("Videos");
        // The statuses to save from: tabs 2 and 3.
        pagerAdapter.fragments.add(new StatusPicturesFragment());
        pagerAdapter.titles.add("Status Pictures");
        pagerAdapter.fragments.add(VideosFragment.ofStatuses());
        pagerAdapter.titles.add("Status Videos");
        // Both lists are complete before the adapter is set, so the pager sees all four pages from
        // the start.
        viewPager.setAdapter(pagerAdapter);
        // This runs after setAdapter, so the TabLayout builds one tab for each page of the adapter
        // already attached and keeps tab and page selection in step.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.post(new Runnable() {
            @Override
            public void run() {

            }
        });
    }
}
