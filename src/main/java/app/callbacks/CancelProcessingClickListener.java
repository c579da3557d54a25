/*
 * On click, hides All_Song_Edit_Activity's progress overlay and then calls the mobile-ffmpeg
 * native cancel with 0L as the execution id.
 */
package app.callbacks;

import android.view.View;

import com.arthenica.mobileffmpeg.Config;
import com.dorvoto.videocutter.videotomp3.audiotovideo.dorvoto.activity.All_Song_Edit_Activity;

import java.util.concurrent.atomic.AtomicLong;

import ffmpeg.FFmpegExecutor;

public class CancelProcessingClickListener implements android.view.View.OnClickListener {
    public final All_Song_Edit_Activity activity;

    public CancelProcessingClickListener(All_Song_Edit_Activity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.activity.progressView.setVisibility(View.GONE);
        AtomicLong atomicLong = FFmpegExecutor.idCounter;
        Config.nativeFFmpegCancel(0L);
    }
}
