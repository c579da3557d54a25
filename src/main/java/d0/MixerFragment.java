/*
 * Each tab is a fragment tied to one folder and an audio flag. onCreateView fills items from that
 * folder and hands the same list to VideoListAdapter, so loadItems refills it in place and the
 * adapter keeps seeing the current entries. Row taps go through ItemClickListener, which reads
 * items and audio.
 */
package d0;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.media.StorageFolders;

import c0.VideoListAdapter;

import com.dorvoto.videocutter.videotomp3.audiotovideo.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

/**
 * A "My creation" tab: lists the files of one output folder, newest first. This one shows the
 * mixer's folder; the other tabs are subclasses that name their own folder.
 */
public class MixerFragment extends Fragment {
    public static final int REQUEST_CODE = 1;
    public static final int mode = 0;
    // tabs created since the app started
    public static int instanceCount;

    public final File folder;
    // audio files play in AudioPlayer, the rest in VideoPlayerActivity
    public final boolean audio;
    /**
     * This list is final and only cleared and refilled, because the adapter holds this same list.
     */
    public final ArrayList<Item> items = new ArrayList<>();
    public VideoListAdapter adapter;
    public RecyclerView recycler;
    public View emptyView;
    public BottomSheetDialog sheet;

    /**
     * The path and name are captured when the folder is read.
     */
    public static class Item {
        public final String path;
        public final String name;

        public Item(File file) {
            this.path = file.getAbsolutePath();
            this.name = file.getName();
        }
    }

    /**
     * The framework recreates fragments through a public no-argument constructor, which is why
     * each tab subclass supplies its own.
     */
    public MixerFragment() {
        this(StorageFolders.mixedDir, false);
    }

    public MixerFragment(File folder, boolean audio) {
        this.folder = folder;
        this.audio = audio;
        instanceCount++;
    }

    public static long getFileSize(File file) {
        // Returns 0 for a file that does not exist.
        return file.length();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_pictures, container, false);
        recycler = rootView.findViewById(R.id.pictures_recyclerView);
        emptyView = rootView.findViewById(R.id.itemnotfound);
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        // loadItems sets emptyView's visibility, so it must run after the lookups above.
        loadItems();
        adapter = new VideoListAdapter(getActivity(), items, new ItemClickListener(this));
        recycler.setAdapter(adapter);
        return rootView;
    }

    /**
     * Reads the folder again into items and shows the empty view when it holds no file.
     */
    public void loadItems() {
        items.clear();
        // Only plain files are listed. The result is null when the folder is missing or cannot be
        // read, which leaves items empty.
        File[] files = folder.listFiles(File::isFile);
        if (files != null) {
            // Newest first: for example, modification times 100, 300 and 200 are ordered 300, 200,
            // 100.
            Arrays.sort(files, Comparator.comparingLong(File::lastModified).reversed());
            for (File file : files) {
                items.add(new Item(file));
            }
        }
        emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
