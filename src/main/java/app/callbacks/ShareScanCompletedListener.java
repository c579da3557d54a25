package app.callbacks;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

import com.dorvoto.videocutter.videotomp3.audiotovideo.dorvoto.activity.ImageView_Share;

import d0.MixerFragment;

import java.util.Objects;

public final class ShareScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {
    // 0: share an image from ImageView_Share, 1: share a video from MixerFragment
    public final int kind;
    /**
     * Either an ImageView_Share or a MixerFragment, matching kind; onScanCompleted casts it
     * without checking.
     */
    public final Object target;
    /**
     * Text placed in both the SUBJECT and TITLE extras.
     */
    public final String subject;

    @Override // android.media.MediaScannerConnection.OnScanCompletedListener
    public final void onScanCompleted(String path, Uri uri) {
        switch (kind) {
            case 0:
                ImageView_Share shareActivity = (ImageView_Share) target;
                String imageSubject = this.subject;
                int noValue = ImageView_Share.noValue;
                // A null target fails here with NullPointerException before any intent is built.
                Objects.requireNonNull(shareActivity);
                Log.e("aaaa", "onScanCompleted: " + path);
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("image/*");
                intent.putExtra("android.intent.extra.SUBJECT", imageSubject);
                intent.putExtra("android.intent.extra.TITLE", imageSubject);
                // The scanner passes a null uri when the scan failed, and the extra then carries
                // null.
                intent.putExtra("android.intent.extra.STREAM", uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                shareActivity.startActivity(Intent.createChooser(intent, "share_this_video"));
                return;
            // Kind 1 and any other value share a video.
            default:
                MixerFragment mixerFragment = (MixerFragment) target;
                String videoSubject = this.subject;
                int instanceCount = MixerFragment.instanceCount;
                Objects.requireNonNull(mixerFragment);
                Intent shareIntent = new Intent("android.intent.action.SEND");
                shareIntent.setType("video/*");
                shareIntent.putExtra("android.intent.extra.SUBJECT", videoSubject);
                shareIntent.putExtra("android.intent.extra.TITLE", videoSubject);
                shareIntent.putExtra("android.intent.extra.STREAM", uri);
                shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                mixerFragment.startActivity(Intent.createChooser(shareIntent, "share_this_video"));
                return;
        }
    }

    public ShareScanCompletedListener(ImageView_Share imageView_Share, String subject) {
        this.kind = 0;
        this.target = imageView_Share;
        this.subject = subject;
    }

    public ShareScanCompletedListener(MixerFragment mixerFragment, String subject) {
        this.kind = 1;
        this.target = mixerFragment;
        this.subject = subject;
    }
}
