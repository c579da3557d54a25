/*
 * Builds a two-column grid of .mp4 files read from one of two fixed folders each time the view is
 * created. The folder is chosen by the statuses argument that ofStatuses sets, and the same flag
 * picks the adapter type. The listing runs on the main thread.
 */
package statussaver;

import android.os.Bundle;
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

/**
 * Shows the saved status videos, each played on a tap; made with ofStatuses, it shows the status
 * videos themselves, each with a save button.
 */
public class VideosFragment extends Fragment {
    public LinearLayout emptyView;
    public RecyclerView recyclerView;

    public static VideosFragment ofStatuses() {
        VideosFragment fragment = new VideosFragment();
        Bundle arguments = new Bundle();
        arguments.putBoolean("statuses", true);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_pictures, container, false);
        recyclerView = rootView.findViewById(R.id.pictures_recyclerView);
        emptyView = rootView.findViewById(R.id.itemnotfound);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        // The spacing decoration is given the same column count, 2, as the layout manager.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(getResources().getDimensionPixelSize(R.dimen.photos_list_spacing), 2));

        // A fragment made with the plain constructor has no arguments, which reads as the
        // saved-videos folder.
        boolean statuses = getArguments() != null && getArguments().getBoolean("statuses");
        ArrayList<File> videos = new ArrayList<>();
        File[] files = new File(statuses ? "/storage/emulated/0/WhatsApp/Media/.Statuses" : "/storage/emulated/0/WA Status Saver/Status Videos/").listFiles();
        // listFiles returns null when the folder is missing or unreadable; that leaves the list
        // empty and the empty view showing.
        if (files != null) {
            for (File file : files) {
                // Only the lowercase .mp4 suffix is checked, since endsWith is case-sensitive, so
                // every other file in the folder is skipped.
                if (file.getName().endsWith(".mp4")) {
                    videos.add(file);
                }
            }
        }
        RecyclerView.Adapter adapter = statuses ? new StatusVideosAdapter(videos, getActivity()) : new DownloadedVideosAdapter(videos, getActivity());
        recyclerView.setAdapter(adapter);
        emptyView.setVisibility(videos.isEmpty() ? View.VISIBLE : View.GONE);
        return rootView;
    }
}
