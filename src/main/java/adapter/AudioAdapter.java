/*
 * Binds AudioFile objects into inflated rows and hands the tapped row's file to the ItemListener.
 * The list is kept by reference and read on every bind and count, so the owner must notify the
 * adapter whenever it changes the list.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvoto.videocutter.videotomp3.audiotovideo.R;

import model.AudioFile;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Rows of audio files: title, then artist and length.
 */
public class AudioAdapter extends RecyclerView.Adapter<AudioAdapter.Holder> {
    public final Context context;
    public final ArrayList<AudioFile> files;
    public final ItemListener listener;

    /**
     * onItemClick defaults to doing nothing, so an implementer may leave it out.
     */
    public interface ItemListener {
        default void onItemClick(AudioFile file) {
        }
    }

    public AudioAdapter(Context context, ArrayList<AudioFile> files, ItemListener listener) {
        this.context = context;
        this.files = files;
        this.listener = listener;
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final TextView details;

        public Holder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.audio_title);
            details = itemView.findViewById(R.id.audio_details);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.audio_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        AudioFile file = files.get(position);
        // The duration is in milliseconds, and integer division drops the rest, so 225,999 ms
        // becomes 225 s.
        long seconds = file.duration / 1000;
        holder.title.setText(file.title);
        // 225 s prints as "3:45", and %02d pads 5 seconds to "05". Minutes are never folded into
        // hours, so 3,725 s prints as "62:05".
        holder.details.setText(String.format(Locale.US, "%s  %d:%02d", file.artist, seconds / 60, seconds % 60));
        // A new lambda on each bind captures this position's file, so a recycled row reports the
        // file it now shows.
        holder.itemView.setOnClickListener(v -> listener.onItemClick(file));
    }

    @Override
    public int getItemCount() {
        return files.size();
    }
}
