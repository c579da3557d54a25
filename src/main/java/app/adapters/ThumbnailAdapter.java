/*
 * Serves Bitmap frames from a list into ImageView cells built in code. The list is held by
 * reference, so frames added to it appear once the owner notifies the adapter.
 */
package app.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * The strip of frame thumbnails under the range bar of the video screens: six frames sharing the
 * strip's width.
 */
public class ThumbnailAdapter extends RecyclerView.Adapter<ThumbnailAdapter.FrameHolder> {
    public final List<Bitmap> frames;
    public final Context context;

    public ThumbnailAdapter(List<Bitmap> frames, Context context) {
        this.frames = frames;
        this.context = context;
    }

    @NonNull
    @Override
    public FrameHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(context);
        // Center crop fills the whole cell and trims the edges of frames whose shape differs from
        // it.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Each cell takes a sixth of the parent's width as measured when the holder is created, so
        // 720 px gives 120 px cells. The parent must already be laid out, since before that its
        // width is 0.
        imageView.setLayoutParams(new RecyclerView.LayoutParams(parent.getWidth() / 6, ViewGroup.LayoutParams.MATCH_PARENT));
        return new FrameHolder(imageView);
    }

    @Override
    public void onBindViewHolder(@NonNull FrameHolder holder, int position) {
        ((ImageView) holder.itemView).setImageBitmap(frames.get(position));
    }

    @Override
    public int getItemCount() {
        return frames.size();
    }

    public static class FrameHolder extends RecyclerView.ViewHolder {
        public FrameHolder(View itemView) {
            super(itemView);
        }
    }
}
