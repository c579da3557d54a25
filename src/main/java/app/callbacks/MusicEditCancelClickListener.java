/*
 * On click, hides Music_Edit's progress overlay and then calls the mobile-ffmpeg native cancel
 * with execution id 0L, the same steps CancelProcessingClickListener takes for
 * All_Song_Edit_Activity.
 */
package app.callbacks;

import android.view.View;

import com.arthenica.mobileffmpeg.Config;
import com.dorvoto.videocutter.videotomp3.audiotovideo.dorvoto.activity.Music_Edit;

import java.util.concurrent.atomic.AtomicLong;

import ffmpeg.FFmpegExecutor;

public class MusicEditCancelClickListener implements android.view.View.OnClickListener {
    public final Music_Edit musicEdit;

    public MusicEditCancelClickListener(Music_Edit music_Edit) {
        this.musicEdit = music_Edit;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.musicEdit.progressView.setVisibility(View.GONE);
        AtomicLong atomicLong = FFmpegExecutor.idCounter;
        Config.nativeFFmpegCancel(0L);
    }
}
