/*
 * Shows AudioItem names in plain TextView rows built in code, with no layout file. allItems keeps
 * the caller's list by reference. filteredItems is a separate copy, and it alone drives binding
 * and the count, so narrowing it leaves the full list intact.
 */
package adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvoto.videocutter.videotomp3.audiotovideo.dorvoto.activity.Music_Edit;

import java.util.ArrayList;

import model.AudioItem;
import statussaver.Callback;

/**
 * The music list's rows: the file names of filteredItems (the search narrows it from allItems). A
 * tap opens the audio cutter on the file ("mp"), with the list's request code 111.
 */
public class MusicAdapter extends RecyclerView.Adapter<MusicAdapter.Holder> {
    public final Activity activity;
    public final ArrayList<AudioItem> allItems;
    public final ArrayList<AudioItem> filteredItems;

    public MusicAdapter(Activity activity, ArrayList<AudioItem> items, Callback callback) {
        this.activity = activity;
        this.allItems = items;
        this.filteredItems = new ArrayList<>(items);
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView name = new TextView(activity);
        // Converts 16 dp to pixels. At density 2.0 the padding is 32 px on each side, and the cast
        // drops any fraction.
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        name.setPadding(padding, padding, padding, padding);
        // Opaque white in ARGB.
        name.setTextColor(0xFFFFFFFF);
        name.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(name);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        AudioItem item = filteredItems.get(position);
        holder.name.setText(item.name);
        // The result comes back to this activity's onActivityResult with request code 111, so that
        // activity must handle the code. The listener is set again on every bind so a recycled row
        // opens its current file.
        holder.name.setOnClickListener(v -> activity.startActivityForResult(new Intent(activity, Music_Edit.class).putExtra("mp", item.path), 111));
    }

    @Override
    public int getItemCount() {
        return filteredItems.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final TextView name;

        public Holder(TextView name) {
            super(name);
            this.name = name;
        }
    }
}
