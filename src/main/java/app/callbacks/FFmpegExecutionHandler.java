/*
 * Reacts to the end of an FFmpeg run for VideoCutterActivity according to the return code. On 0 it
 * counts the success in AdsConfig.adClickCount, hides the progress overlay and opens
 * VideoPlayerActivity with the output path, possibly only after an interstitial whose dismissal
 * does the opening. On 255 and any other code it hides the overlay and deletes the partial output
 * file. Most paths end with one log line under the mobile-ffmpeg tag.
 */
package app.callbacks;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;

import com.dorvoto.videocutter.videotomp3.audiotovideo.dorvoto.VideoPlayerActivity;
import com.dorvoto.videocutter.videotomp3.audiotovideo.dorvoto.activity.VideoCutterActivity;

import ads.AdErrorInfo;
import ads.FullScreenAdCallback;
import ffmpeg.FFmpegExecuteCallback;
import app.media.AdsConfig;
import app.media.MediaScanNotifier;

import java.io.File;
import java.util.concurrent.TimeUnit;

public class FFmpegExecutionHandler implements FFmpegExecuteCallback {
    public final VideoCutterActivity activity;

    public FFmpegExecutionHandler(VideoCutterActivity videoCutterActivity) {
        this.activity = videoCutterActivity;
    }

    @Override
    public void onExecuted(long executionId, int returnCode) {
        String message;
        if (returnCode == 0) {
            // Incremented on every success before the online check, so offline runs count toward
            // the ad threshold too.
            AdsConfig.adClickCount++;
            boolean connected = AdsConfig.isOnline(this.activity);
            VideoCutterActivity videoCutterActivity = this.activity;
            // Without a network a toast appears and the player opens as on the no-ad path; nothing
            // is logged.
            if (connected) {
                boolean adShowing = AdsConfig.isAdShowing;
                TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                this.activity.progressTracker.getInt("mytime");
                // Once enough actions have passed, show the interstitial before opening the player
                if (AdsConfig.adClickCount > AdsConfig.adClickLimit) {
                    // The ad is shown only while the activity is at least STARTED; otherwise the
                    // no-ad path below opens the player at once.
                    if (AdsConfig.interstitialAd != null && videoCutterActivity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                        // Set before show and cleared again in onAdDismissed.
                        AdsConfig.isAdShowing = true;
                        AdsConfig.interstitialAd.show(this.activity);
                        // On this path the player opens only from onAdDismissed, which a failed
                        // show runs too. Dismissal reloads the next ad, stores the time in seconds
                        // under "mytime" and resets the counter.
                        AdsConfig.interstitialAd.setFullScreenAdCallback(new FullScreenAdCallback() {
                            @Override
                            public void onAdDismissed() {
                                AdsConfig.loadInterstitial(FFmpegExecutionHandler.this.activity);
                                AdsConfig.isAdShowing = false;
                                int nowSeconds = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                                FFmpegExecutionHandler.this.activity.progressTracker.putInt("mytime", nowSeconds);
                                AdsConfig.adClickCount = 0;
                                FFmpegExecutionHandler.this.activity.progressView.setVisibility(View.GONE);
                                // Created for the output file before the player starts, as on
                                // every success path.
                                new MediaScanNotifier(FFmpegExecutionHandler.this.activity, new File(FFmpegExecutionHandler.this.activity.outputPath));
                                Intent intent = new Intent(FFmpegExecutionHandler.this.activity, VideoPlayerActivity.class);
                                // The player receives the output path under the extra key
                                // sharepath.
                                intent.putExtra("sharepath", FFmpegExecutionHandler.this.activity.outputPath);
                                FFmpegExecutionHandler.this.activity.startActivity(intent);
                                // Logged here because the ad path returns before the shared log at
                                // the end of onExecuted.
                                Log.e("mobile-ffmpeg", "Async command execution completed successfully.");
                            }

                            @Override
                            public void onAdFailedToShow(@NonNull AdErrorInfo adErrorInfo) {
                                onAdDismissed();
                            }

                            @Override
                            public void onAdShown() {
                            }
                        });
                        // Leaves before the overlay is hidden and the player opened, since
                        // onAdDismissed does both later.
                        return;
                    }
                    // No interstitial is loaded or the activity is not started, so request one
                    // and go straight to the player.
                    // The counter is not reset, so the next success tries again.
                    AdsConfig.loadInterstitial(videoCutterActivity);
                    AdsConfig.isAdShowing = false;
                    this.activity.progressView.setVisibility(View.GONE);
                    new MediaScanNotifier(this.activity, new File(this.activity.outputPath));
                    Intent intent = new Intent(this.activity, VideoPlayerActivity.class);
                    intent.putExtra("sharepath", this.activity.outputPath);
                    this.activity.startActivity(intent);
                } else {
                    // Below the threshold there is no ad: straight to the player.
                    videoCutterActivity.progressView.setVisibility(View.GONE);
                    new MediaScanNotifier(this.activity, new File(this.activity.outputPath));
                    Intent intent = new Intent(this.activity, VideoPlayerActivity.class);
                    intent.putExtra("sharepath", this.activity.outputPath);
                    this.activity.startActivity(intent);
                }
                // Set only on the online paths; the offline branch returns before the log.
                message = "Async command execution completed successfully.";
            } else {
                Toast.makeText(videoCutterActivity, "Please Connect The Internet", Toast.LENGTH_SHORT).show();
                videoCutterActivity.progressView.setVisibility(View.GONE);
                new MediaScanNotifier(this.activity, new File(this.activity.outputPath));
                Intent intent = new Intent(this.activity, VideoPlayerActivity.class);
                intent.putExtra("sharepath", this.activity.outputPath);
                this.activity.startActivity(intent);
                return;
            }
        } else if (returnCode == 255) {
            // Return code 255 is reported as a user cancel, and the partial output file is removed
            // if it exists.
            this.activity.progressView.setVisibility(View.GONE);
            if (new File(this.activity.outputPath).exists()) {
                new File(this.activity.outputPath).delete();
            }
            message = "Async command execution cancelled by user.";
        } else {
            // Any other nonzero code is a failure, handled like a cancel apart from the message;
            // returnCode 1, for example, logs "failed with returnCode=1.".
            this.activity.progressView.setVisibility(View.GONE);
            if (new File(this.activity.outputPath).exists()) {
                new File(this.activity.outputPath).delete();
            }
            message = String.format("Async command execution failed with returnCode=%d.", Integer.valueOf(returnCode));
        }
        // Reached by cancel, by failure and by the online success paths that skip the ad.
        Log.e("mobile-ffmpeg", message);
    }
}
