/*
 * Binds status image files to grid cells that show a thumbnail and a save button. Glide loads each
 * thumbnail by path. The button icon shows whether a file of the same name exists in the saved
 * Status Pictures folder, and each bind attaches a SavePictureClickListener given the adapter,
 * file and holder. The static copyFile does the byte copy and then asks the media scanner to index
 * the result.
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
import java.util.Objects;

public class StatusPicturesAdapter extends RecyclerView.Adapter {
    public Activity activity;
    public ArrayList<File> files;

    public StatusPicturesAdapter(ArrayList<File> files, Activity activity2) {
        this.files = files;
        this.activity = activity2;
    }

    public class PictureViewHolder extends RecyclerView.ViewHolder {
        public ImageView saveButton;
        public ImageView thumbnail;

        public PictureViewHolder(View itemView) {
            super(itemView);
            this.thumbnail = itemView.findViewById(R.id.pictures_thumbnail);
            this.saveButton = itemView.findViewById(R.id.save_picture);
        }
    }

    @Override 
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PictureViewHolder(ViewInflater.inflate2(parent, R.layout.pictures_item_view, parent, false));
    }

    @Override 
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final PictureViewHolder photoHolder = (PictureViewHolder) holder;

        File file = this.files.get(position);

        com.bumptech.glide.Glide.with(this.activity).load(file.getAbsolutePath()).skipMemoryCache(false).into(photoHolder.thumbnail);

        photoHolder.saveButton.setOnClickListener(new SavePictureClickListener(this, file, photoHolder));

        photoHolder.thumbnail.setOnClickListener(new EmptyClickListener(this));

        // The check runs on every bind and both branches set the icon, so a recycled holder gets
        // its icon reset from the file system instead of keeping the previous row's state.
        if (new File("/storage/emulated/0/WA Status Saver/Status Pictures/" + file.getName()).exists()) {
            photoHolder.saveButton.setImageResource(R.drawable.downloaded);
            Log.e("aaaa", "onClick: true");
        } else {
            photoHolder.saveButton.setImageResource(R.drawable.downloadd);
            Log.e("aaaa", "onClick: false");
        }
    }

    @Override 
    public int getItemCount() {
        return this.files.size();
    }

    /**
     * Creates any missing parent folders and the destination, then copies all of src into dst from
     * offset 0 through FileChannel.transferFrom. Opening FileOutputStream truncates an existing
     * dst, so a longer old file is fully replaced. Both channels are closed in finally even if the
     * copy throws. The scan broadcast is sent only after a copy that did not throw.
     */
    public static void copyFile(File src, File dst, Activity activity2) throws IOException {
        FileChannel inChannel = null;
        FileChannel outChannel = null;
        Objects.requireNonNull(dst.getParentFile());
        if(!dst.getParentFile().exists())
            dst.getParentFile().mkdirs();

        if(!dst.exists()) {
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
