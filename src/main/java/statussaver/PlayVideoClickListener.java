/*
 * Starts the video player activity for one file when a view is clicked. The file's absolute path
 * goes in the "sharepath" extra, and the activity is started from the adapter's activity field,
 * which must be non-null by click time.
 */
package statussaver;

import android.content.Intent;
import android.view.View;

import com.dorvoto.videocutter.videotomp3.audiotovideo.dorvoto.VideoPlayerActivity;

import java.io.File;

public class PlayVideoClickListener implements View.OnClickListener {
    public final DownloadedVideosAdapter adapter;
    public final File file;

    public PlayVideoClickListener(DownloadedVideosAdapter adapter, File file) {
        this.adapter = adapter;
        this.file = file;
    }

    @Override 
    public void onClick(View v) {
        Intent i = new Intent(this.adapter.activity, VideoPlayerActivity.class);
        i.putExtra("sharepath", this.file.getAbsolutePath());
        this.adapter.activity.startActivity(i);
    }
}
