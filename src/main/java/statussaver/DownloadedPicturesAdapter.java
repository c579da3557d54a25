/*
 * Binds a list of saved image files to grid cells: each cell decodes its file into a
 * 512-pixel-wide thumbnail and shows the formatted file name. Clicking the name hands the file
 * path to the image share screen through a shared static field. Clicking the thumbnail does the
 * same and also passes the file in the intent. The list and activity given to the constructor are
 * kept as passed, and the click listeners read them later.
 */
package statussaver;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvoto.videocutter.videotomp3.audiotovideo.R;

import util.NameFormatter;

import java.io.File;
import java.util.ArrayList;

public class DownloadedPicturesAdapter extends RecyclerView.Adapter {
    /**
     * Read by the click listeners, which start their activities from it.
     */
    public Activity activity;
    public ArrayList<File> files;

    public DownloadedPicturesAdapter(ArrayList<File> files, Activity activity2) {
        this.files = files;
        this.activity = activity2;
    }

    public class DownloadedPictureViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public ImageView thumbnail;

        public DownloadedPictureViewHolder(View itemView) {
            super(itemView);
            this.thumbnail = itemView.findViewById(R.id.pictures_thumbnail);
            this.nameText = itemView.findViewById(R.id.save_picture);
        }
    }

    @Override 
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DownloadedPictureViewHolder(ViewInflater.inflate2(parent, R.layout.pictures_item_view_down, parent, false));
    }

    @Override 
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DownloadedPictureViewHolder photoHolder = (DownloadedPictureViewHolder) holder;
        File file = this.files.get(position);

        // A file that does not decode (damaged or partly written) gets no thumbnail.
        Bitmap myBitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        Bitmap bitmapImage = myBitmap;
        // scale to a width of 512 px, keeping the aspect ratio
        int nh = myBitmap == null ? 0 : (int) ((double) myBitmap.getHeight() * (512.0d / ((double) myBitmap.getWidth())));
        Bitmap scaled = myBitmap == null ? null : Bitmap.createScaledBitmap(bitmapImage, 512, nh, true);


        photoHolder.thumbnail.setImageBitmap(scaled);

        photoHolder.nameText.setText(NameFormatter.format(file.getName()));

        photoHolder.nameText.setOnClickListener(new OpenImageClickListener(this, file));

        photoHolder.thumbnail.setOnClickListener(new ShareImageClickListener(this, file));
    }

    @Override 
    public int getItemCount() {
        return this.files.size();
    }
}
