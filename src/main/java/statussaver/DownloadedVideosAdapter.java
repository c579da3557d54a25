/*
 * A RecyclerView adapter over saved video files. Each row loads a Glide thumbnail from the file's
 * uri and plays the file through PlayVideoClickListener when tapped. The constructor keeps the
 * caller's list itself, so changes to that list need a notify call before they show.
 */
package statussaver;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvoto.videocutter.videotomp3.audiotovideo.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Lists saved status videos; a tap on one plays it.
 */
public class DownloadedVideosAdapter extends RecyclerView.Adapter {
    public Activity activity;
    public ArrayList<File> files;

    public DownloadedVideosAdapter(ArrayList<File> files, Activity activity) {
        this.files = files;
        this.activity = activity;
    }

    public static class VideoHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;

        public VideoHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.videos_thumbnail);
            // saved videos need no save button
            itemView.findViewById(R.id.save_video).setVisibility(View.GONE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VideoHolder(ViewInflater.inflate2(parent, R.layout.videos_item_view, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates VideoHolder rows.
        VideoHolder videoHolder = (VideoHolder) holder;
        File file = files.get(position);
        com.bumptech.glide.Glide.with(activity).load(Uri.fromFile(file)).into(videoHolder.thumbnail);
        // A new listener is set on every bind, so a recycled row plays the file now at its
        // position, not the one it showed before.
        videoHolder.itemView.setOnClickListener(new PlayVideoClickListener(this, file));
    }

    @Override
    public int getItemCount() {
        return files.size();
    }
}
