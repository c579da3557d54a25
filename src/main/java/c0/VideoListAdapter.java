/*
 * Shows a list of MixerFragment items as inflated rows, each with a name and a menu view, and
 * passes row clicks and menu clicks to one ItemClickListener as list positions.
 */
package c0;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvoto.videocutter.videotomp3.audiotovideo.R;

import d0.ItemClickListener;
import d0.MixerFragment;

import java.util.ArrayList;

/**
 * The rows of a "My creation" tab: the file's name and a menu button.
 */
public class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.Holder> {
    public final Context context;
    public final ArrayList<MixerFragment.Item> items;
    public final ItemClickListener listener;

    public VideoListAdapter(Context context, ArrayList<MixerFragment.Item> items, ItemClickListener listener) {
        this.context = context;
        // The list is kept as given, not copied, so after the owner changes it a notify call is
        // needed before the rows follow.
        this.items = items;
        this.listener = listener;
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final TextView name;
        public final View menu;

        public Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.creation_name);
            menu = itemView.findViewById(R.id.creation_menu);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so the row's layout params resolve.
        return new Holder(LayoutInflater.from(context).inflate(R.layout.creation_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.name.setText(items.get(position).name);
        // The position is read when the click happens, not captured from position, so it stays
        // right after items move; during a removal it can be NO_POSITION.
        holder.itemView.setOnClickListener(v -> listener.onItemClick(holder.getAdapterPosition()));
        holder.menu.setOnClickListener(v -> listener.onMenuClick(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
