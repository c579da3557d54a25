/*
 * Handles the end of an ffmpeg trim run for Music_Edit. A return code of 0 counts the success in
 * AdsConfig.adClickCount and opens the trimmed file, whose path comes from Settings.firstValue, in
 * AudioPlayer. The file opens directly, or after an interstitial once the count passes
 * adClickLimit. Each success path hides the progress view, finishes any recorded
 * MusicListActivity, notifies the media scanner, starts AudioPlayer and finishes the editor. Code
 * 255 only logs; any other code hides the progress view and shows a failure toast.
 */
package app.callbacks;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;

import app.media.AdsConfig;
import app.media.MediaScanNotifier;
import app.media.Settings;
import com.dorvoto.videocutter.videotomp3.audiotovideo.dorvoto.activity.AudioPlayer;
import com.dorvoto.videocutter.videotomp3.audiotovideo.dorvoto.activity.MusicListActivity;
import com.dorvoto.videocutter.videotomp3.audiotovideo.dorvoto.activity.Music_Edit;

import ads.AdErrorInfo;
import ads.FullScreenAdCallback;
import ffmpeg.FFmpegExecuteCallback;

import java.io.File;
import java.util.concurrent.TimeUnit;

public class TrimResultCallback implements FFmpegExecuteCallback {
    public final Music_Edit edit;
    /**
     * Used here only in the failure log line.
     */
    public final String trimCommand;

    public TrimResultCallback(Music_Edit edit, String trimCommand) {
        this.edit = edit;
        this.trimCommand = trimCommand;
    }

    @Override
    public void onExecuted(long executionId, int returnCode) {
        // Offline, success toasts and then opens the result as the no-ad path does.
        if (returnCode == 0) {
            // Counts successful trims. Once the count exceeds adClickLimit the interstitial branch
            // is taken, and the count returns to 0 only inside onAdDismissed().
            AdsConfig.adClickCount++;
            // The ad logic runs only when AdsConfig.isOnline() reports a connection.
            if (AdsConfig.isOnline(edit)) {
                Boolean.valueOf(AdsConfig.isNetworkReady);
                TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                edit.preferenceStore.getInt("mytime");

                // Starting from a count of 0 with adClickLimit 3, the fourth success takes this
                // branch, and so does every later one until a dismissal resets the count.
                if (AdsConfig.adClickCount > AdsConfig.adClickLimit) {
                    // interstitialAd.show(edit) is called only while the activity is at least
                    // STARTED; otherwise the no-ad path below opens the result at once.
                    if (AdsConfig.interstitialAd != null && edit.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                        // isNetworkReady stays true from just before show() until the dismissal
                        // steps or the fallback path clear it.
                        AdsConfig.isNetworkReady = true;
                        AdsConfig.interstitialAd.show(edit);
                        // The finishing steps run from onAdDismissed(), which a failed show
                        // (onAdFailedToShow()) runs too; onAdShown() does nothing.
                        AdsConfig.interstitialAd.setFullScreenAdCallback(new FullScreenAdCallback() {
                            @Override
                            public void onAdDismissed() {

                                // Requests the next interstitial before this screen is left.
                                AdsConfig.loadInterstitial(edit);
                                AdsConfig.isNetworkReady=false;

                                // The dismissal time is stored in seconds under "mytime" and the
                                // counter restarts, so the next interstitial waits until the count
                                // passes the limit again.
                                int sec = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                                edit.preferenceStore.putInt("mytime",sec);
                                AdsConfig.adClickCount=0;

                                String outputPath = Settings.firstValue;
                                Log.e("999999", "Trim Success");
                                edit.progressView.setVisibility(View.GONE);
                                // MusicListActivity.instance is static; the null check skips
                                // finishing when no instance is recorded.
                                if (MusicListActivity.instance != null) {
                                    MusicListActivity.instance.finish();
                                }

                                // A MediaScanNotifier is created for the output file and not kept.
                                new MediaScanNotifier(edit, new File(Settings.firstValue));
                                // AudioPlayer receives the output path as the "audiopath" extra.
                                // The editor then finishes, so back navigation from the player
                                // does not return to it.
                                edit.startActivity(new Intent(edit, AudioPlayer.class).putExtra("audiopath", Settings.firstValue));
                                edit.finish();
                            }

                            @Override
                            public void onAdFailedToShow(@NonNull AdErrorInfo adError) {
                                // A failed show runs the dismissal steps, so the user still
                                // reaches the result and the counter resets.
                                onAdDismissed();
                            }

                            @Override
                            public void onAdShown() {

                            }
                        });
                    }else {

                        // With no ad object, or the screen not started, a new load is requested
                        // and the result opens at once.
                        AdsConfig.loadInterstitial(edit);
                        // Here isNetworkReady is cleared without show() having run, and
                        // adClickCount stays above the limit, so the next online success tries the
                        // ad branch again.
                        AdsConfig.isNetworkReady=false;


                        String outputPath = Settings.firstValue;
                        Log.e("999999", "Trim Success");
                        edit.progressView.setVisibility(View.GONE);
                        if (MusicListActivity.instance != null) {
                            MusicListActivity.instance.finish();
                        }

                        new MediaScanNotifier(edit, new File(Settings.firstValue));
                        edit.startActivity(new Intent(edit, AudioPlayer.class).putExtra("audiopath", Settings.firstValue));
                        edit.finish();
                    }
                } else {
                    // Below the limit no ad is involved. The steps match the dismissal path,
                    // except that no load is requested and the count is kept.
                    String outputPath = Settings.firstValue;
                    Log.e("999999", "Trim Success");
                    edit.progressView.setVisibility(View.GONE);
                    if (MusicListActivity.instance != null) {
                        MusicListActivity.instance.finish();
                    }

                    new MediaScanNotifier(edit, new File(Settings.firstValue));
                    edit.startActivity(new Intent(edit, AudioPlayer.class).putExtra("audiopath", Settings.firstValue));
                    edit.finish();
                }
            } else {
                Toast.makeText(edit, "Please Connect The Internet", Toast.LENGTH_SHORT).show();
                edit.progressView.setVisibility(View.GONE);
                if (MusicListActivity.instance != null) {
                    MusicListActivity.instance.finish();
                }
                new MediaScanNotifier(edit, new File(Settings.firstValue));
                edit.startActivity(new Intent(edit, AudioPlayer.class).putExtra("audiopath", Settings.firstValue));
                edit.finish();
            }
            // Logged after whichever success path ran, by which point the editor has already been
            // asked to finish.
            Log.e("aaaa", "Async command execution completed successfully.");
        } else if (returnCode == 255) {
            // Code 255 is treated as cancellation: only a log line is written and the progress
            // view is left as it is.
            Log.e("aaaa", "Async command execution cancelled by user.");
        } else {
            // Any other code is a failure: the progress view is hidden, the full command is
            // logged, and the toast is shown through edit.activity.
            edit.progressView.setVisibility(View.GONE);
            String outputPath = Settings.firstValue;
            Log.e("999999", "Trim Fail : " + trimCommand);
            Toast.makeText(edit.activity, "Failed", Toast.LENGTH_SHORT).show();
        }
    }
}
