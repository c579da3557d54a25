/*
 * Shows the images in the saved Status Pictures folder in a two-column staggered grid, or an
 * empty-state layout when none are found. listImageFiles filters a folder listing by extension and
 * feeds the adapter. The folder is listed twice, and only the second listing reaches the adapter.
 */
package statussaver;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.dorvoto.videocutter.videotomp3.audiotovideo.R;

import java.io.File;
import java.util.ArrayList;

public class DownloadedPicturesFragment extends Fragment {
    public LinearLayout emptyView;
    public RecyclerView recyclerView;

    /**
     * Matching is case-sensitive on the end of the name, so "photo.JPG" is skipped. A missing or
     * unreadable folder yields an empty list because listFiles returns null. The order follows
     * listFiles, which gives no fixed order.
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


        StaggeredGridLayoutManager staggeredGridLayoutManager=new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        this.recyclerView.setLayoutManager(staggeredGridLayoutManager);

        // The span count here must match the layout manager's 2 columns, since the decoration
        // works out each item's column from it.
        this.recyclerView.addItemDecoration(new GridSpacingItemDecoration(getResources().getDimensionPixelSize(R.dimen.photos_list_spacing), 2));

        // Its result is discarded, so this call only logs the matching names.
        listImageFiles(new File("/storage/emulated/0/WA Status Saver/Status Pictures/"));

        DownloadedPicturesAdapter photoAdapter = new DownloadedPicturesAdapter(listImageFiles(new File("/storage/emulated/0/WA Status Saver/Status Pictures/")), getActivity());
        this.recyclerView.setAdapter(photoAdapter);
        if (photoAdapter.getItemCount() == 0) {
            this.emptyView.setVisibility(View.VISIBLE);
        } else {
            // Hides the empty view entirely while images are listed.
            this.emptyView.setVisibility(View.GONE);
        }
        return rootView;
    }
}
