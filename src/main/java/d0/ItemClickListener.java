/*
 * Given to a tab's VideoListAdapter. onItemClick opens the row's file in a player chosen by the
 * tab's audio flag. onMenuClick builds a sheet in which each entry gets a MenuClickListener
 * carrying the row position and the entry's index.
 */
package d0;

import android.content.Intent;

import com.dorvoto.videocutter.videotomp3.audiotovideo.R;
import com.dorvoto.videocutter.videotomp3.audiotovideo.dorvoto.VideoPlayerActivity;
import com.dorvoto.videocutter.videotomp3.audiotovideo.dorvoto.activity.AudioPlayer;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Taps on a row of a creation tab: the row plays its file, its menu button opens the item menu
 * sheet.
 */
public final class ItemClickListener {
    // the sheet's entries in the order of MenuClickListener's actions
    private static final int[] MENU_ENTRIES = {R.id.menu_rename, R.id.menu_share, R.id.menu_details, R.id.menu_delete};

    public final MixerFragment fragment;

    public ItemClickListener(MixerFragment fragment) {
        this.fragment = fragment;
    }

    public void onItemClick(int position) {
        // The position indexes fragment.items, so it must be a current row of that list.
        String path = fragment.items.get(position).path;
        Intent intent = fragment.audio
                ? new Intent(fragment.getActivity(), AudioPlayer.class).putExtra("audiopath", path)
                : new Intent(fragment.getActivity(), VideoPlayerActivity.class).putExtra("sharepath", path);
        fragment.startActivity(intent);
    }

    public void onMenuClick(int position) {
        BottomSheetDialog sheet = new BottomSheetDialog(fragment.requireActivity(), R.style.SheetDialog);
        sheet.setContentView(R.layout.creation_menu);
        // The loop index is the action number, so MENU_ENTRIES order decides which action each
        // entry gets.
        for (int action = 0; action < MENU_ENTRIES.length; action++) {
            sheet.findViewById(MENU_ENTRIES[action]).setOnClickListener(new MenuClickListener(fragment, position, action));
        }
        // Kept on the fragment so it can reach the open sheet.
        fragment.sheet = sheet;
        sheet.show();
    }
}
