/*
 * Shows five creation sections (mixer, video cutter, audio cutter, video to mp3 and video motion)
 * as pages of a ViewPager linked to a TabLayout. onCreate installs TabPagerAdapter and lets
 * setupWithViewPager create the tabs, then replaces each tab's view with a TextView inflated from
 * custom_tab. A page-change listener restyles all five labels so that only the current page's
 * label has the grey drawable, the bullet mark and yellow text. onResume places the shared banner
 * ad in the ads container, and back increments AdsConfig.adClickCount and finishes.
 */
package com.dorvoto.videocutter.videotomp3.audiotovideo.dorvoto.activity;

import statussaver.AdRequestFactory;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.callbacks.ColorUtils;
import app.callbacks.MycreationAdListener;

import app.media.AdsConfig;

import com.dorvoto.videocutter.videotomp3.audiotovideo.R;
import com.google.android.material.tabs.TabLayout;

import d0.AudioCutterFragment;
import d0.MixerFragment;
import d0.VideoCutterFragment;
import d0.VideoMotionFragment;
import d0.VideoToMp3Fragment;

import ads.AdRequest;
import ads.AdSize;
import ads.BannerAdHost;

import java.util.Objects;

public class Mycreation_Activity extends AppCompatActivity {


    public ViewPager viewPager;
    /**
     * These custom tab labels are kept as fields so that the page listener can restyle all five on
     * every page change.
     */
    public TextView mixerTab, cutterTab, audioCutTab, mp3Tab, motionTab;
    public TabLayout tabLayout;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mycreation);
        viewPager=findViewById(R.id.viewPager);
        tabLayout=findViewById(R.id.tabs);

        // The adapter's count of 5 decides how many pages, and therefore how many tabs, exist.
        Mycreation_Activity.TabPagerAdapter adapter=new Mycreation_Activity.TabPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);

        // This must run before the getTabAt calls below, because it creates one tab per adapter
        // page; before it, getTabAt returns null.
        tabLayout.setupWithViewPager(viewPager);

        // Each label is inflated with a null parent, and the TabLayout attaches it when it is set
        // as a tab's custom view.
        mixerTab = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        cutterTab = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        audioCutTab = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        mp3Tab = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        motionTab=(TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);

        // The starting style matches the position 0 branch of onPageSelected, because that
        // listener is not called for the page shown first.
        mixerTab.setCompoundDrawablesWithIntrinsicBounds(R.drawable.bg_grey, 0, 0, 0);
        tabLayout.getTabAt(0).setCustomView(mixerTab);
        tabLayout.getTabAt(1).setCustomView(cutterTab);
        tabLayout.getTabAt(2).setCustomView(audioCutTab);
        tabLayout.getTabAt(3).setCustomView(mp3Tab);
        tabLayout.getTabAt(4).setCustomView(motionTab);
        mixerTab.setText("Audio video mixer \u2022");
        cutterTab.setText("Video cutter");
        audioCutTab.setText("Audio cutter");
        mp3Tab.setText("Video to mp3");
        motionTab.setText("Video Motion");

        ColorUtils.setTextColorRes(this, R.color.yellow, mixerTab);
        ColorUtils.setTextColorRes(this, R.color.white, cutterTab);
        ColorUtils.setTextColorRes(this, R.color.white, audioCutTab);
        ColorUtils.setTextColorRes(this, R.color.white, mp3Tab);
        ColorUtils.setTextColorRes(this, R.color.white, motionTab);

        // requireNonNull throws NullPointerException if a tab is missing, e.g. if the adapter
        // returned fewer than five pages, before setCustomView would be called on null.
        TabLayout.Tab one = tabLayout.getTabAt(0);
        Objects.requireNonNull(one);
        one.setCustomView(mixerTab);

        TabLayout.Tab two = tabLayout.getTabAt(1);
        Objects.requireNonNull(two);
        two.setCustomView(cutterTab);

        TabLayout.Tab three = tabLayout.getTabAt(2);
        Objects.requireNonNull(three);
        three.setCustomView(audioCutTab);

        TabLayout.Tab four = tabLayout.getTabAt(3);
        Objects.requireNonNull(four);
        four.setCustomView(mp3Tab);

        TabLayout.Tab five = tabLayout.getTabAt(4);
        Objects.requireNonNull(five);
        five.setCustomView(motionTab);
        // This listener only logs the selected position; all the selection styling comes from the
        // page-change listener below.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @SuppressLint("InflateParams")
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Log.e("aaaa", "onPageSelected: "+tab.getPosition() );
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {}

            @Override
            public void onTabReselected(TabLayout.Tab tab) {}
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Each branch sets all five labels, so no styling from the previous page is left
                // behind. For example, position 2 gives audioCutTab the bg_grey drawable, the text
                // "Audio cutter •" and yellow, and the other four labels plain white text without
                // a drawable.
                if (position == 0) {

                    mixerTab.setCompoundDrawablesWithIntrinsicBounds(R.drawable.bg_grey, 0, 0, 0);
                    cutterTab.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    audioCutTab.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    mp3Tab.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    motionTab.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    mixerTab.setText("Audio video mixer \u2022");
                    cutterTab.setText("Video cutter");
                    audioCutTab.setText("Audio cutter");
                    mp3Tab.setText("Video to mp3");
                    motionTab.setText("Video Motion");

                    ColorUtils.setTextColorRes(Mycreation_Activity.this, R.color.yellow, mixerTab);
                    ColorUtils.setTextColorRes(Mycreation_Activity.this, R.color.white, cutterTab);
                    ColorUtils.setTextColorRes(Mycreation_Activity.this, R.color.white, audioCutTab);
                    ColorUtils.setTextColorRes(Mycreation_Activity.this, R.color.white, mp3Tab);
                    ColorUtils.setTextColorRes(Mycreation_Activity.this, R.color.white, motionTab);

                } else if (position == 1) {
                    mixerTab.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    cutterTab.setCompoundDrawablesWithIntrinsicBounds(R.drawable.bg_grey, 0, 0, 0);
                    audioCutTab.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    mp3Tab.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    motionTab.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    mixerTab.setText("Audio video mixer");
                    cutterTab.setText("Video cutter \u2022");
                    audioCutTab.setText("Audio cutter");
                    mp3Tab.setText("Video to mp3");
                    motionTab.setText("Video Motion");

                    ColorUtils.setTextColorRes(Mycreation_Activity.this, R.color.white, mixerTab);
                    ColorUtils.setTextColorRes(Mycreation_Activity.this, R.color.yellow, cutterTab);
                    ColorUtils.setTextColorRes(Mycreation_Activity.this, R.color.white, audioCutTab);
                    ColorUtils.setTextColorRes(Mycreation_Activity.this, R.color.white, mp3Tab);
                    ColorUtils.setTextColorRes(Mycreation_Activity.this, R.color.white, motionTab);

                } else if (position == 2) {
                    mixerTab.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    cutterTab.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    audioCutTab.setCompoundDrawablesWithIntrinsicBounds(R.drawable.bg_grey, 0, 0, 0);
                    mp3Tab.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    motionTab.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    mixerTab.setText("Audio video mixer");
                    cutterTab.setText("Video cutter");
                    audioCutTab.setText("Audio cutter \u2022");
                    mp3Tab.setText("Video to mp3");
                    motionTab.setText("Video Motion");

                    ColorUtils.setTextColorRes(Mycreation_Activity.this, R.color.white, mixerTab);
                    ColorUtils.setTextColorRes(Mycreation_Activity.this, R.color.white, cutterTab);
                    ColorUtils.setTextColorRes(Mycreation_Activity.this, R.color.yellow, audioCutTab);
                    ColorUtils.setTextColorRes(Mycreation_Activity.this, R.color.white, mp3Tab);
                    ColorUtils.setTextColorRes(Mycreation_Activity.this, R.color.white, motionTab);

                } else if (position == 3) {

                    mixerTab.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    cutterTab.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    audioCutTab.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    mp3Tab.setCompoundDrawablesWithIntrinsicBounds(R.drawable.bg_grey, 0, 0, 0);
                    motionTab.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    mixerTab.setText("Audio video mixer");
                    cutterTab.setText("Video cutter");
                    audioCutTab.setText("Audio cutter");
                    mp3Tab.setText("Video to mp3 \u2022");
                    motionTab.setText("Video Motion");

                    ColorUtils.setTextColorRes(Mycreation_Activity.this, R.color.white, mixerTab);
                    ColorUtils.setTextColorRes(Mycreation_Activity.this, R.color.white, cutterTab);
                    ColorUtils.setTextColorRes(Mycreation_Activity.this, R.color.white, audioCutTab);
                    ColorUtils.setTextColorRes(Mycreation_Activity.this, R.color.white, motionTab);
                    // Here the yellow label is set last, but the outcome matches the other
                    // branches: one yellow label and four white ones.
                    ColorUtils.setTextColorRes(Mycreation_Activity.this, R.color.yellow, mp3Tab);

                }else if (position == 4) {

                    mixerTab.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    cutterTab.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    audioCutTab.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    mp3Tab.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    motionTab.setCompoundDrawablesWithIntrinsicBounds(R.drawable.bg_grey, 0, 0, 0);
                    mixerTab.setText("Audio video mixer");
                    cutterTab.setText("Video cutter");
                    audioCutTab.setText("Audio cutter");
                    mp3Tab.setText("Video to mp3");
                    motionTab.setText("Video Motion \u2022");

                    ColorUtils.setTextColorRes(Mycreation_Activity.this, R.color.white, mixerTab);
                    ColorUtils.setTextColorRes(Mycreation_Activity.this, R.color.white, cutterTab);
                    ColorUtils.setTextColorRes(Mycreation_Activity.this, R.color.white, audioCutTab);
                    ColorUtils.setTextColorRes(Mycreation_Activity.this, R.color.yellow, motionTab);
                    ColorUtils.setTextColorRes(Mycreation_Activity.this, R.color.white, mp3Tab);
                } else {
                    // A position outside 0 to 4 leaves every label and tab untouched.
                    return;
                }

                // After restyling, each label is set again as its tab's custom view, with the same
                // null checks as in setup.
                TabLayout.Tab one = tabLayout.getTabAt(0);
                Objects.requireNonNull(one);
                one.setCustomView(mixerTab);

                TabLayout.Tab two = tabLayout.getTabAt(1);
                Objects.requireNonNull(two);
                two.setCustomView(cutterTab);

                TabLayout.Tab three = tabLayout.getTabAt(2);
                Objects.requireNonNull(three);
                three.setCustomView(audioCutTab);

                TabLayout.Tab four = tabLayout.getTabAt(3);
                Objects.requireNonNull(four);
                four.setCustomView(mp3Tab);

                TabLayout.Tab five = tabLayout.getTabAt(4);
                Objects.requireNonNull(five);
                five.setCustomView(motionTab);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // The toolbar back icon takes the same path as the system back key.
        ImageView back=findViewById(R.id.backk);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();

            }
        });

    }

    /**
     * Supplies the five fragments and their titles. BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT keeps
     * only the visible page in the RESUMED state, while the other created pages stay STARTED.
     */
    public class TabPagerAdapter extends FragmentPagerAdapter {

        public TabPagerAdapter(FragmentManager fm) {
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public Fragment getItem(int position) {

            if (position == 0) {
                Log.e("aaaa", "getItem:1 ");
                return new MixerFragment();
            } else if (position == 1) {
                Log.e("aaaa", "getItem:2 ");
                return new VideoCutterFragment();
            } else if (position == 2) {
                Log.e("aaaa", "getItem:3 ");
                return new AudioCutterFragment();
            } else if (position == 3) {
                Log.e("aaaa", "getItem:4 ");
                return new VideoToMp3Fragment();
            }else if (position==4)
            {
                Log.e("aaaa", "getItem:4 ");
                return new VideoMotionFragment();
            }

            return null;
        }

        @Override
        public int getCount() {
            // This count must agree with the branches in getItem and getPageTitle and with the
            // five getTabAt calls in onCreate.
            return 5;
        }
        @Override
        public CharSequence getPageTitle(int position) {
            if (position == 0) {
                Log.e("aaaa", "getItem:11 ");
                return "Audio video mixer";
            } else if (position == 1) {
                Log.e("aaaa", "getItem:22 ");
                return "Video cutter";
            } else if (position == 2) {
                Log.e("aaaa", "getItem:33 ");
                return "Audio cutter";
            }else if (position == 3) {
                Log.e("aaaa", "getItem:44 ");
                return "Video to mp3";
            }
            else if (position == 4) {
                Log.e("aaaa", "getItem:44 ");
                return "Video Motion";
            }
            return null;
        }
    }

    public void onResume() {
        super.onResume();
        RelativeLayout ads = findViewById(R.id.ads);
        // With no interstitial loading, this builds, sizes and loads a new shared banner and
        // returns early. Otherwise the existing banner is reused.
        if (!AdsConfig.isLoadingInterstitial) {
            ads.removeAllViews();
            AdsConfig.bannerAd = new BannerAdHost(this);
            AdRequest.AdRequestBuilder b = AdRequestFactory.createAdBuilder(AdsConfig.bannerAd, AdsConfig.bannerAdUnit);
            AdRequest adRequest = new AdRequest(b);
            Display display = getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);
            float widthPixels = outMetrics.widthPixels;
            // The ad width is given in dp, e.g. 1440 px at density 3.5 gives 411 dp after
            // truncation.
            AdSize s = AdSize.forWidth(this, (int) (widthPixels / outMetrics.density));
            AdsConfig.bannerAd.setAdSize(s);
            ads.addView(AdsConfig.bannerAd);
            AdsConfig.bannerAd.loadAd(adRequest);
            AdsConfig.bannerAd.setAdListener(new MycreationAdListener(this));
            return;
        }
        if (AdsConfig.bannerAd != null) {
            // The banner is detached from its previous parent first, because addView throws if the
            // view already has one.
            if (AdsConfig.bannerAd.getParent() != null) {
                ((ViewGroup) AdsConfig.bannerAd.getParent()).removeView(AdsConfig.bannerAd);
            }
            ads.addView(AdsConfig.bannerAd);
        }
    }
    /**
     * Does not call super; it finishes the activity directly after incrementing
     * AdsConfig.adClickCount.
     */
    public void onBackPressed() {
        AdsConfig.adClickCount++;
        finish();
    }
}
