/*
 * Builds the folder list for a gallery screen, then mixes ad slots into it. run first queries all
 * media to learn the folder keys and names, re-queries each folder, keeps only folders holding at
 * least one playable item, and adds one FolderEntry per kept folder to gallery.items. It then
 * posts to the UI thread, which installs the adapters, hides the loading view, inserts
 * placeholders, and either requests native ads or replaces the placeholders with an ad already in
 * AdsConfig.pendingAds.
 */
package app.media;

import android.app.Activity;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.gms.common.internal.Preconditions;

import d3.d_2;

import e4.ao;
import e4.bo;
import e4.cr;
import e4.dl;
import e4.dx;
import e4.im;
import e4.io;
import e4.jo;
import e4.ol;
import e4.pz;
import e4.ql;
import e4.sl;
import e4.vk;

import folders.FolderEntry;

import adutil.AdLog;

import mediastore.MediaItem;
import mediastore.MediaQuery;

import app.videolist.NativeAdListAdapter;
import app.videolist.VideoListAdapter;

import videos.AdErrorListener;
import videos.GalleryItems;
import videos.NativeAdLoadListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MediaLoadTask implements Runnable {
    public final ActivityHolder holder;

    public MediaLoadTask(ActivityHolder activityHolder) {
        this.holder = activityHolder;
    }

    @Override
    public void run() {
        // The cast throws ClassCastException unless the holder given to the constructor is a
        // GalleryItems.Loader, since gallery is read from that subclass.
        GalleryItems.Loader loader = (GalleryItems.Loader) this.holder;
        MediaQuery.Options options = MediaQuery.createOptions(true, true);
        GalleryItems gallery = loader.gallery;
        // This first query spans all media so getFolders can return every folder; its keys are
        // used below as bucket filters and its values as display names.
        gallery.mediaList = MediaQuery.query(gallery.requireContext().getContentResolver(), options);
        HashMap<String, String> folderMap = loader.gallery.mediaList.getFolders();
        // Clearing first makes each run rebuild items from scratch instead of appending to entries
        // from an earlier run.
        loader.gallery.items.clear();
        for (Map.Entry<String, String> entry : folderMap.entrySet()) {
            String key = entry.getKey();
            // A null key cannot serve as a bucket filter, so that folder is skipped.
            if (key == null) {
                continue;
            }
            // Query again, restricted to this folder
            options.bucketId = key;
            // The re-query runs only while the gallery has an activity; otherwise mediaList keeps
            // the previous query's result and the counting below works on that.
            if (loader.gallery.getActivity() != null) {
                GalleryItems folderGallery = loader.gallery;
                folderGallery.mediaList = MediaQuery.query(folderGallery.requireActivity().getContentResolver(), options);
            }
            int playableCount = 0;
            for (int index = 0; index < loader.gallery.mediaList.getCount(); index++) {
                MediaItem item = (MediaItem) loader.gallery.mediaList.getItem(index);
                // An item counts only if it is non-null and has a non-empty path, a positive id, a
                // duration of at least 1500 and a file that exists; a clip of duration 1200 is
                // ignored.
                if (item != null && !TextUtils.isEmpty(item.getPath()) && item.getId() > 0L && item.getDuration() >= 1500L
                        && new File(item.getPath()).exists()) {
                    playableCount++;
                }
            }
            // Folders in which no item passes that test get no entry.
            if (playableCount < 1) {
                continue;
            }
            // The entry takes the key, the name from the first query, the string form of the first
            // item and the total item count rather than playableCount, so a folder of 5 items with
            // 2 playable shows "5".
            FolderEntry folderEntry = new FolderEntry(key, folderMap.get(key), String.valueOf(loader.gallery.mediaList.getItem(0)),
                    String.valueOf(loader.gallery.mediaList.getCount()));
            loader.gallery.items.add(folderEntry);
        }
        Activity activity = this.holder.activity;
        // With a null activity nothing is shown; the adapter and view work below is posted through
        // runOnUiThread.
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    GalleryItems.Loader loader = (GalleryItems.Loader) MediaLoadTask.this.holder;
                    GalleryItems gallery = loader.gallery;
                    // Both adapters are rebuilt on each run; the recycler view gets the native-ad
                    // adapter over gallery.items, while videoAdapter is only stored.
                    gallery.videoAdapter = new VideoListAdapter(gallery.getActivity(), GalleryItems.DEFAULT_CLICK_LISTENER, loader.gallery.videoItems);
                    gallery.nativeAdapter = new NativeAdListAdapter(gallery.getContext(), loader.gallery.items, loader.gallery.clickListener);
                    loader.gallery.recyclerView.setLayoutManager(new LinearLayoutManager(loader.gallery.getContext()));
                    loader.gallery.recyclerView.setAdapter(loader.gallery.nativeAdapter);
                    loader.gallery.loadingView.setVisibility(View.GONE);
                    if (!loader.gallery.requireActivity().isFinishing()) {
                        int index = 0;
                        // pendingAds is created here if absent, so the null test below always
                        // passes and only its size chooses the branch.
                        if (AdsConfig.pendingAds == null) {
                            AdsConfig.pendingAds = new ArrayList<>();
                        }

                        // Insert placeholders for native ads at regular intervals
                        int slotCounter = 6;
                        // Because slotCounter starts at 6, index 0 gets a placeholder and then
                        // every fifth index; insertions grow the list, so the loop also reaches
                        // the shifted tail. For example [A,B,C,D,E,F] becomes [0,A,B,C,D,0,E,F],
                        // and four entries become [0,A,B,C,D].
                        for (index = 0; index < loader.gallery.items.size(); index++) {
                            if (slotCounter == 6) {
                                loader.gallery.items.add(Integer.valueOf(index), Integer.valueOf(0));
                                slotCounter = 1;
                            }
                            slotCounter++;
                        }
                        // An empty pendingAds starts a native ad request whose load and error
                        // listeners receive the gallery; otherwise the placeholders are swapped
                        // for the held ad.
                        if (AdsConfig.pendingAds != null && AdsConfig.pendingAds.size() <= 0) {
                            loader.gallery.nativeAdapter.notifyDataSetChanged();
                            FragmentActivity requireActivity = loader.gallery.requireActivity();
                            String adUnitId = AdsConfig.nativeAdUnit;
                            // Throws NullPointerException with this message when the activity is
                            // null.
                            Preconditions.checkNotNull(requireActivity, "context cannot be null");
                            ql clientFactory = sl.f.b;
                            dx adapterCreator = new dx();
                            im loaderStub = (im) new ol(clientFactory, requireActivity, adUnitId, adapterCreator).d(requireActivity, false);
                            // Each setup step catches its own RemoteException, logs it and
                            // continues, so one failing step does not stop the later ones.
                            try {
                                loaderStub.W1(new pz(new NativeAdLoadListener(loader.gallery)));
                            } catch (RemoteException e) {
                                AdLog.warn("Failed to add google native ad listener", e);
                            }
                            try {
                                loaderStub.v3(new vk(new AdErrorListener(loader.gallery)));
                            } catch (RemoteException e2) {
                                AdLog.warn("Failed to set AdListener.", e2);
                            }
                            try {
                                loaderStub.w3(new cr(4, false, -1, false, 1, null, false, 0));
                            } catch (RemoteException e3) {
                                AdLog.warn("Failed to specify native ad options", e3);
                            }
                            d_2 adLoader;
                            try {
                                // If building throws, a fallback d_2 is made from io and jo, so
                                // the load call below always has an adLoader.
                                adLoader = new d_2(requireActivity, loaderStub.b(), dl.a);
                            } catch (RemoteException e4) {
                                AdLog.error("Failed to build AdLoader.", e4);
                                adLoader = new d_2(requireActivity, new io(new jo()), dl.a);
                            }
                            ao requestBuilder = new ao();
                            requestBuilder.d.add("YOUR_TEST_DEVICE_ID");
                            try {
                                // A failed request is only logged; the placeholders stay in the
                                // list and the final notify still refreshes it.
                                adLoader.c.X(adLoader.a.a(adLoader.b, new bo(requestBuilder)));
                            } catch (RemoteException e5) {
                                AdLog.error("Failed to load ad.", e5);
                            }
                        } else {
                            Log.e("aaaaa", "qqqqqqqq: ");
                            // Replace the placeholders with the loaded ad
                            int placeholderCounter = 6;
                            // This loop uses the same counter cadence as the insertion loop, so it
                            // checks positions 0, 5, 10 and so on. Each Integer found there is
                            // replaced by the first pending ad, which puts the same object in
                            // every slot and leaves the list size unchanged.
                            for (int position = 0; position < loader.gallery.items.size(); position++) {
                                if (placeholderCounter == 6) {
                                    if (loader.gallery.items.get(position) instanceof Integer) {
                                        loader.gallery.items.remove(position);
                                        loader.gallery.items.add(position, AdsConfig.pendingAds.get(0));
                                    }
                                    placeholderCounter = 1;
                                }
                                placeholderCounter++;
                            }
                            loader.gallery.nativeAdapter.notifyDataSetChanged();
                        }
                    }
                    // Runs on every UI pass, including when the activity was finishing and no ad
                    // work happened.
                    loader.gallery.nativeAdapter.notifyDataSetChanged();
                }
            });
        }
    }
}
