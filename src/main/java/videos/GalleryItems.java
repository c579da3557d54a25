/*
 * A fragment that starts a background MediaLoadTask when its view is made and swaps the
 * RecyclerView's adapter between the folder list and one folder's videos. items mixes BucketItem
 * rows with ad slots, which the ad listeners replace or remove. openFolder rebuilds
 * VideoCollection.allVideos before showing a folder, and showFolders lets back return to the
 * folder list.
 */
package videos;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvoto.videocutter.videotomp3.audiotovideo.R;

import java.io.File;
import java.util.ArrayList;

import app.media.ActivityHolder;
import app.media.AdsConfig;
import app.media.MediaLoadTask;
import app.videolist.NativeAdListAdapter;
import app.videolist.VideoListAdapter;
import app.videolist.FolderVideoListAdapter;
import listener.ItemClickListener;
import mediastore.MediaItem;
import mediastore.MediaQuery;
import model.BucketItem;
import model.VideoItem;

/**
 * The video picker's list. MediaLoadTask fills it off the main thread with the folders that hold a
 * playable video (items, with ad slots); a tapped folder shows its videos (FolderVideoListAdapter),
 * and back shows the folders again.
 */
public class GalleryItems extends Fragment {
    /** Taps on VideoListAdapter rows: the picker lists its videos through FolderVideoListAdapter. */
    public static final ItemClickListener DEFAULT_CLICK_LISTENER = (view, position) -> {
    };

    public MediaQuery mediaList;
    /**
     * Folder rows and ad slots share this list, so positions count ad slots too; the click
     * listener casts the entry at the tapped position to BucketItem.
     */
    public final ArrayList<Object> items = new ArrayList<>();
    public final ArrayList<Object> videoItems = new ArrayList<>();
    public NativeAdListAdapter nativeAdapter;
    public VideoListAdapter videoAdapter;
    public RecyclerView recyclerView;
    public View loadingView;
    public final ItemClickListener clickListener = (view, position) -> openFolder((BucketItem) items.get(position));

    /** MediaLoadTask's holder: the fragment to fill and the activity to post the result to. */
    public static class Loader extends ActivityHolder {
        public final GalleryItems gallery;

        public Loader(GalleryItems gallery, Activity activity) {
            super(activity);
            this.gallery = gallery;
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gallery, container, false);
        recyclerView = view.findViewById(R.id.gallery_list);
        loadingView = view.findViewById(R.id.gallery_loading);
        // A plain thread runs the load, so onCreateView returns the view before any folder is
        // listed.
        new Thread(new MediaLoadTask(new Loader(this, requireActivity()))).start();
        return view;
    }

    /** Lists the folder's videos that are at least 1.5 s long and whose file exists. */
    public void openFolder(BucketItem folder) {
        // Videos only, newest first, limited to the tapped folder's bucket.
        MediaQuery.Options options = MediaQuery.createOptions(true, true);
        options.bucketId = folder.id;
        MediaQuery folderVideos = MediaQuery.query(requireContext().getContentResolver(), options);
        // A fresh list replaces the shared static one, so the previous folder's videos no longer
        // count as open.
        VideoCollection.allVideos = new ArrayList<>();
        for (int i = 0; i < folderVideos.getCount(); i++) {
            MediaItem item = folderVideos.getItem(i);
            // Example: a 1499 ms clip is skipped and a 1500 ms clip is kept; rows whose file is
            // gone from disk are skipped as well.
            if (item.getDuration() >= 1500L && new File(item.getPath()).exists()) {
                VideoCollection.allVideos.add(new VideoItem(item.path, item.title, AdsConfig.formatDuration(item.duration), item.size));
            }
        }
        recyclerView.setAdapter(new FolderVideoListAdapter(VideoCollection.allVideos, (AppCompatActivity) requireActivity()));
    }

    /** Shows the folders again; false when they already show. */
    public boolean showFolders() {
        // The check compares adapters by identity, so any other adapter, such as a folder's video
        // list, counts as a folder being open.
        if (recyclerView.getAdapter() == nativeAdapter) {
            return false;
        }
        recyclerView.setAdapter(nativeAdapter);
        return true;
    }
}
