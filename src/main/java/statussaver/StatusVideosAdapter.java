/*
 * Binds status video files to grid cells with a Glide-loaded thumbnail and a save button. The
 * button icon shows whether a file of the same name is already in the saved Status Videos folder.
 * Each bind attaches a new SaveVideoClickListener for that holder and file, which calls the static
 * copyFile here. Thumbnail clicks go to a listener that does nothing.
 */
package statussaver;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvoto.videocutter.videotomp3.audiotovideo.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;

public class StatusVideosAdapter extends RecyclerView.Adapter {
    public Activity activity;
    public ArrayList<File> files;

    public StatusVideosAdapter(ArrayList<File> files, Activity activity2) {
        this.files = files;
        this.activity = activity2;
    }

    public class VideoViewHolder extends RecyclerView.ViewHolder {
        public ImageView saveButton;
        public ImageView thumbnail;

        public VideoViewHolder(View itemView) {
            super(itemView);
            this.thumbnail = itemView.findViewById(R.id.videos_thumbnail);
            this.saveButton = itemView.findViewById(R.id.save_video);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VideoViewHolder(ViewInflater.inflate2(parent, R.layout.videos_item_view, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VideoViewHolder videoHolder = (VideoViewHolder) holder;
        File file = this.files.get(position);
        // Glide is given a file Uri, from which it can draw a frame of the video as the thumbnail.
        com.bumptech.glide.Glide.with(this.activity).load(Uri.fromFile(new File(file.getAbsolutePath()))).into(videoHolder.thumbnail);

        if (new File("/storage/emulated/0/WA Status Saver/Status Videos/" + file.getName()).exists()) {
            Log.e("aaaa", "onClick: true");
            videoHolder.saveButton.setImageResource(R.drawable.downloaded);
        } else {
            videoHolder.saveButton.setImageResource(R.drawable.downloadd);
            Log.e("aaaa", "onClick: false");
        }
        videoHolder.thumbnail.setOnClickListener(new NoOpVideoClickListener(this));
        videoHolder.saveButton.setOnClickListener(new SaveVideoClickListener(this, videoHolder, file));
    }

    @Override
    public int getItemCount() {
        return this.files.size();
    }

    /**
     * Makes the destination folder and file if they are absent, then copies src into dst with
     * FileChannel.transferFrom from offset 0 for src's full size. It then broadcasts a media
     * scanner request for dst so the file gets indexed. Channels are closed in finally. An
     * IOException reaches the caller, and SaveVideoClickListener then deletes dst and restores the
     * button icon.
     */
    public static void copyFile(File src, File dst, Activity activity2) throws IOException {
        FileChannel inChannel = null;
        FileChannel outChannel = null;
        if (!dst.getParentFile().exists())
            dst.getParentFile().mkdirs();

        if (!dst.exists()) {
            dst.createNewFile();
        }

        try {
            inChannel = new FileInputStream(src).getChannel();
            outChannel = new FileOutputStream(dst).getChannel();

            outChannel.transferFrom(inChannel, 0, inChannel.size());

            Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");

            Uri uri = Uri.fromFile(dst);

            intent.setData(uri);

            activity2.sendBroadcast(intent);

        } finally {
            if (inChannel != null)
                inChannel.close();
            if (outChannel != null)
                outChannel.close();
        }
    }
}
