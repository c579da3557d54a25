/*
 * Lists the image files in the hidden .Statuses media folder and shows them in a two-column grid,
 * with an empty-state layout when the list is empty. onCreateView inflates the layout, sets the
 * grid layout manager and spacing decoration, and builds a StatusPicturesAdapter from
 * listImageFiles. The list is read only during view creation, so new statuses appear only when the
 * view is created again.
 */
package statussaver;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvoto.videocutter.videotomp3.audiotovideo.R;

import java.io.File;
import java.util.ArrayList;

public class StatusPicturesFragment extends Fragment {
    public LinearLayout emptyView;
    public RecyclerView recyclerView;

    /**
     * Keeps names ending in .jpg, .png or .jpeg, matched case-sensitively. The contains check
     * drops duplicates, and a null listing from a missing or unreadable folder gives an empty
     * list.
     */
    public final ArrayList<File> listImageFiles(File parentDir) {
        ArrayList<File> inFiles = new ArrayList<>();
        File[] files = parentDir.listFiles();
        if (files != null) {
            for (File file : files) {
                if ((file.getName().endsWith(".jpg") || file.getName().endsWith(".png") || file.getName().endsWith(".jpeg")) && !inFiles.contains(file)) {
                    inFiles.add(file);
                    Log.e("aaaa", "getListFiles: " + file.getName());
                }
            }
        }
        return inFiles;
    }

    @Override 
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_pictures, container, false);
        this.recyclerView = rootView.findViewById(R.id.pictures_recyclerView);
        this.emptyView = rootView.findViewById(R.id.itemnotfound);

        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);

        this.recyclerView.setLayoutManager(layoutManager);
        this.recyclerView.addItemDecoration(new GridSpacingItemDecoration(getResources().getDimensionPixelSize(R.dimen.photos_list_spacing), 2));

        listImageFiles(new File("/storage/emulated/0/WhatsApp/Media/.Statuses"));

        StatusPicturesAdapter photoAdapter = new StatusPicturesAdapter(listImageFiles(new File("/storage/emulated/0/WhatsApp/Media/.Statuses")), getActivity());
        this.recyclerView.setAdapter(photoAdapter);
        // This is checked right after the adapter is set, so the empty view matches the list the
        // adapter starts with.
        if (photoAdapter.getItemCount() == 0) {
            this.emptyView.setVisibility(View.VISIBLE);
        } else {
            // An empty view takes no space when images exist.
            this.emptyView.setVisibility(View.GONE);
        }
        return rootView;
    }
}
