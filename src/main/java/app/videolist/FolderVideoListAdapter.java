/*
 * Shows a list that mixes video files with native ad rows and Integer placeholder rows, choosing
 * the holder and the binding by entry type. A tap on a video card goes through VideoClickListener.
 * Offline taps stop at a toast. Online taps raise AdsConfig.adClickCount, and past the limit they
 * route through a full-screen ad whose callback does the opening. Every route ends in the same
 * lookup against VideoCollection.allVideos and starts the tool named by AdsConfig.selectedTool,
 * with the path in the "videopath" extra and in Settings.secondValue. These are static fields, so
 * their values persist across adapters and screens in the process.
 */
package app.videolist;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvoto.videocutter.videotomp3.audiotovideo.R;
import com.dorvoto.videocutter.videotomp3.audiotovideo.dorvoto.activity.DorvoTo;
import com.dorvoto.videocutter.videotomp3.audiotovideo.dorvoto.activity.VideoCutterActivity;
import com.dorvoto.videocutter.videotomp3.audiotovideo.dorvoto.activity.VideoSlowFastActivity;
import com.dorvoto.videocutter.videotomp3.audiotovideo.dorvoto.activity.VideoTomp3Activity;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.io.File;
import java.text.DecimalFormat;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.media.AdsConfig;
import app.media.Settings;
import model.VideoItem;
import prefs.PreferenceStore;
import statussaver.ViewInflater;
import videos.VideoCollection;
import ads.AdErrorInfo;
import ads.FullScreenAdCallback;

/**
 * Adapter over a mixed list of VideoItem, NativeAd and Integer entries, each mapped to its own
 * view type by getItemViewType.
 */
public class FolderVideoListAdapter
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Entries must be VideoItem, NativeAd or Integer. Any other type gets view type 1 and fails
     * the VideoItem cast when bound.
     */
    public List<Object> items;
    /**
     * Used to load thumbnails, check the network, show the ad and start the tool activities.
     */
    public final AppCompatActivity activity;
    /**
     * Rewritten on every video bind, so it holds the folder of the last bound row, not a
     * selection.
     */
    public String selectedFolder;
    /**
     * Receives the "mytime" timestamp when a full-screen ad is dismissed.
     */
    public final PreferenceStore preferenceStore;

    /**
     * The list is kept by reference, not copied, so the caller's later changes show once the
     * adapter is notified.
     */
    public FolderVideoListAdapter(List<Object> itemList, AppCompatActivity activity) {
        this.activity = activity;
        this.items = itemList;
        activity.getSharedPreferences("filename", Context.MODE_PRIVATE);
        preferenceStore = new PreferenceStore(activity);
    }

    /**
     * Looks up the six row views once per holder, so each bind only sets their contents.
     */
    public static class VideoViewHolder extends RecyclerView.ViewHolder {
        public TextView durationView;
        public TextView folderNameView;
        public TextView nameView;
        public TextView sizeView;
        public ImageView thumbnail;
        public RelativeLayout cardLayout;

        public VideoViewHolder(@NonNull View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.video_thumb);
            nameView = itemView.findViewById(R.id.ivVideoName);
            durationView = itemView.findViewById(R.id.ivVideoDur);
            cardLayout = itemView.findViewById(R.id.video_card);
            folderNameView = itemView.findViewById(R.id.foldername);
            sizeView = itemView.findViewById(R.id.filesize);
        }
    }

    /**
     * Native ads get their assets and the NativeAd, placeholders are made visible, and video cards
     * get a thumbnail, text and a click listener for this position.
     */
    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder,
                                 @SuppressLint("RecyclerView") final int position) {

        // The type comes from the same method onCreateViewHolder keys on, so each holder cast
        // below matches the holder created for this position.
        switch (getItemViewType(position)) {
            case 2: {
                // Handle Native Ads

                NativeAd nativeAd = (NativeAd) items.get(position);
                NativeAdView adView = ((AdViewHolder) holder).adView;

                MediaView mediaView = adView.findViewById(R.id.ad_media_listt2);

                adView.setMediaView(mediaView);

                if (adView.getMediaView() != null) {
                    // The ad's media content fills the registered media view.
                    mediaView.setMediaContent(nativeAd.getMediaContent());
                }
                // Center crop fills the media area and trims the edges of media with a different
                // shape.
                mediaView.setImageScaleType(ImageView.ScaleType.CENTER_CROP);

                // The asset views are registered and filled first. setNativeAd comes last, so the
                // ad attaches to a fully populated view.
                adView.setHeadlineView(adView.findViewById(R.id.ad_headline_listt2));
                // All three asset views must be TextViews in the native layout, since their text
                // is set through casts below.
                adView.setBodyView(adView.findViewById(R.id.ad_body_listt2));
                adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action_listt2));

                ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
                ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
                ((TextView) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
                adView.setNativeAd(nativeAd);
                break;
            }
            case 3: {
                LocalAdViewHolder localAdViewHolder = (LocalAdViewHolder) holder;

                // Holders are recycled, so visibility is set on every bind rather than left to the
                // inflated state.
                localAdViewHolder.adContainer.setVisibility(View.VISIBLE);

                // The empty listener makes the container clickable, so a tap on it is consumed and
                // does nothing.
                localAdViewHolder.adContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                break;
            }
            default: {
                VideoViewHolder videoViewHolder = (VideoViewHolder) holder;
                VideoItem video = (VideoItem) items.get(position);

                if (video != null) {

                    // Glide.with(activity) ties the load to the activity's lifecycle, and the
                    // placeholder shows until the image decoded from the file is ready.
                    Glide.with(activity).load(Uri.fromFile(new File(video.path))).placeholder(R.drawable.thumbimg).into(videoViewHolder.thumbnail);

                    // Concatenating with "" turns a null name into the text "null" instead of
                    // throwing.
                    videoViewHolder.nameView.setText("" + video.name);
                    // The duration is printed as stored, with no formatting here.
                    videoViewHolder.durationView.setText("Time : " + video.duration);

                    // The parent directory's name labels the row, and a parent named "0" is shown
                    // as "root". The path must have a parent directory, because getParentFile() is
                    // dereferenced directly.
                    selectedFolder = new File("" + video.path).getParentFile().getName();
                    // matches needs the whole name to be "0". For /storage/emulated/0/clip.mp4 the
                    // label becomes "root", while a folder named "10" keeps its name.
                    if (selectedFolder.matches("0"))
                        selectedFolder = "root";

                    videoViewHolder.folderNameView.setText("" + selectedFolder);

                }

                // Bytes to megabytes: 5,505,024 / 1,048,576 = 5.25. The pattern keeps at most two
                // decimals and does not cap integer digits, so 1234.567 prints as "1234.57".
                double fileSize = (double) video.size / (1024 * 1024);

                // DecimalFormat rounds half-even and drops trailing zeros, so 5.0 prints as "5"
                // and 5.125 as "5.12".
                videoViewHolder.sizeView.setText("Size : " + new DecimalFormat("##.##").format(fileSize) + " mb");

                // A new listener is attached on every bind, so a recycled card opens the position
                // it currently shows.
                videoViewHolder.cardLayout.setOnClickListener(new VideoClickListener(this, position));
                break;
            }
        }
    }

    @Override
    public int getItemCount() {
        // Counts ad and placeholder entries too, since they sit in the same list.
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // Delegates to the default, which gives every row RecyclerView.NO_ID, so there are no
        // stable ids.
        return super.getItemId(position);
    }

    @Override
    public int getItemViewType(int position) {
        // A list of [VideoItem, NativeAd, 7] maps to types 1, 2 and 3.
        Object item = items.get(position);
        if (item instanceof NativeAd) {
            return 2;
        } else if (item instanceof Integer) {
            return 3;
        }
        // Anything else, VideoItem included, is type 1.
        return 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View ad, localAd, view;
        // Type 1 and any unknown code fall through to the video layout.
        switch (viewType) {
            case 2:
                ad = ViewInflater.inflate2(parent, R.layout.google_native_list_small, parent, false);
                // NativeAd entries get the small native layout, which must hold ad_view_listt2 and
                // its asset views.
                return new AdViewHolder(ad);
            case 3:
                localAd = ViewInflater.inflate2(parent, R.layout.local_ads_view, parent, false);
                // Integer entries get the placeholder layout, which must contain the local_ads
                // container.
                return new LocalAdViewHolder(localAd);
            default:
                view = ViewInflater.inflate2(parent, R.layout.video_single_item, parent, false);
                // Type 1 rows get the card layout holding the ids VideoViewHolder looks up.
                return new VideoViewHolder(view);
        }
    }

    /**
     * Click handler for one video card. It counts online clicks: once the count passes
     * AdsConfig.adClickLimit it takes the interstitial path, otherwise the chosen tool opens
     * directly.
     */
    public static class VideoClickListener implements View.OnClickListener {
        /**
         * Kept to reach the activity, items and preference store when the click, or a later ad
         * dismissal, runs.
         */
        public final FolderVideoListAdapter adapter;
        /**
         * Fixed at bind time. If the list changes without a rebind, this index can point at a
         * different entry.
         */
        public final int position;

        public VideoClickListener(FolderVideoListAdapter adapter, int position) {
            this.adapter = adapter;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // An offline click only shows a toast. Nothing opens and the click counter is left
            // unchanged.
            if (AdsConfig.isOnline(adapter.activity)) {

                // Only AdDismissCallback.onAdDismissed() resets this to 0, so the count keeps growing
                // past the threshold until that runs.
                AdsConfig.adClickCount++;
                boolean check = AdsConfig.isNetworkReady;
                long currentTime = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                adapter.preferenceStore.getInt("mytime");

                // The test is strictly greater. With adClickLimit 3, clicks 1 to 3 open directly
                // and click 4 is the first to try the ad.
                if (AdsConfig.adClickCount > AdsConfig.adClickLimit) {

                    // The ad is shown only while the process is at least STARTED. Otherwise
                    // nothing opens now, and the counter stays above the threshold, so the next
                    // click tries again.
                    if (AdsConfig.interstitialAd != null) {
                        if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                            // Set to true just before the ad is shown. Every path that requests a
                            // new interstitial sets it back to false.
                            AdsConfig.isNetworkReady = true;

                            // The ad opens over the list's activity, and the tool starts later,
                            // from the callback.
                            AdsConfig.interstitialAd.show(adapter.activity);
                        }
                        // Each click on this path installs a fresh callback holding its own
                        // listener, so a later dismissal opens the most recently clicked video.
                        AdsConfig.interstitialAd.setFullScreenAdCallback(new AdDismissCallback(this));
                    } else {
                        // With no ad loaded, one is requested for a later click and the tool opens
                        // at once without waiting for it.
                        AdsConfig.loadInterstitial(adapter.activity);
                        AdsConfig.isNetworkReady = false;
                        // The tool opens only when this path equals a path in
                        // VideoCollection.allVideos. No match opens nothing, and each duplicate
                        // match starts the activity again.
                        String path = String.valueOf(((VideoItem) adapter.items.get(position)).path);
                        for (int j = 0; j < VideoCollection.allVideos.size(); j++) {
                            String listedPath = String.valueOf(((VideoItem)
                                            VideoCollection.allVideos.get(j))
                                            .path);
                            if (path.equals(listedPath)) {
                                Settings.secondValue = path;
                                // selectedTool chooses the destination: 111 opens the mixer, 222 MP3
                                // extraction, 333 the cutter and 555 slow/fast. Any other value
                                // opens nothing, though Settings.secondValue is still set.
                                if (AdsConfig.selectedTool == 111) {
                                    // All four tools get the path under the same "videopath" key;
                                    // only the target class differs.
                                    Intent mergeVideo = new Intent(adapter.activity, DorvoTo.class);
                                    mergeVideo.putExtra("videopath", Settings.secondValue);
                                    adapter.activity.startActivity(mergeVideo);
                                } else if (AdsConfig.selectedTool == 222) {
                                    Intent extractMp3 = new Intent(adapter.activity, VideoTomp3Activity.class);
                                    extractMp3.putExtra("videopath", Settings.secondValue);
                                    adapter.activity.startActivity(extractMp3);
                                } else if (AdsConfig.selectedTool == 333) {
                                    Intent cutVideo = new Intent(adapter.activity, VideoCutterActivity.class);
                                    cutVideo.putExtra("videopath", Settings.secondValue);
                                    adapter.activity.startActivity(cutVideo);
                                } else if (AdsConfig.selectedTool == 555) {
                                    Intent slowFast = new Intent(adapter.activity, VideoSlowFastActivity.class);
                                    slowFast.putExtra("videopath", Settings.secondValue);
                                    adapter.activity.startActivity(slowFast);
                                }
                            }
                        }
                    }

                } else {
                    // Below the threshold the same lookup and dispatch run with no ad.
                    String path = String.valueOf(((VideoItem) adapter.items.get(position)).path);
                    for (int j = 0; j < VideoCollection.allVideos.size(); j++) {
                        String listedPath = String.valueOf(((VideoItem)
                                        VideoCollection.allVideos.get(j))
                                        .path);
                        if (path.equals(listedPath)) {
                            Settings.secondValue = path;
                            if (AdsConfig.selectedTool == 111) {
                                Intent mergeVideo = new Intent(adapter.activity, DorvoTo.class);
                                mergeVideo.putExtra("videopath", Settings.secondValue);
                                adapter.activity.startActivity(mergeVideo);
                            } else if (AdsConfig.selectedTool == 222) {
                                Intent extractMp3 = new Intent(adapter.activity, VideoTomp3Activity.class);
                                extractMp3.putExtra("videopath", Settings.secondValue);
                                adapter.activity.startActivity(extractMp3);
                            } else if (AdsConfig.selectedTool == 333) {
                                Intent cutVideo = new Intent(adapter.activity, VideoCutterActivity.class);
                                cutVideo.putExtra("videopath", Settings.secondValue);
                                adapter.activity.startActivity(cutVideo);
                            } else if (AdsConfig.selectedTool == 555) {
                                Intent slowFast = new Intent(adapter.activity, VideoSlowFastActivity.class);
                                slowFast.putExtra("videopath", Settings.secondValue);
                                adapter.activity.startActivity(slowFast);
                            }
                        }
                    }
                }
            } else {
                Toast.makeText(adapter.activity, "Please Connect The Internet", Toast.LENGTH_SHORT).show();
            }
        }

        /**
         * Holds the click listener whose adapter and position onAdDismissed() uses.
         * onAdFailedToShow(), a failed show, runs onAdDismissed() too; onAdShown() does nothing.
         */
        public static class AdDismissCallback extends FullScreenAdCallback {
            public final FolderVideoListAdapter.VideoClickListener clickListener;

            /**
             * Nothing happens while the ad is on screen; the work waits for dismissal.
             */
            @Override
            public void onAdShown() {

            }

            @Override
            public void onAdFailedToShow(@NonNull AdErrorInfo adError) {
                // A failed show still resets the counter, requests a new ad and opens the tool, so
                // the tap is not lost.
                onAdDismissed();
            }

            @Override
            public void onAdDismissed() {
                // Requests the next interstitial and resets the counter, so another adClickLimit
                // clicks pass before the next ad is tried.
                AdsConfig.loadInterstitial(clickListener.adapter.activity);
                // Cleared again, matching the state after every new interstitial request.
                AdsConfig.isNetworkReady = false;
                // Stored under "mytime" in whole seconds since the epoch, the same unit computed
                // in onClick.
                int currentTime = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                clickListener.adapter.preferenceStore.putInt("mytime", currentTime);
                AdsConfig.adClickCount = 0;
                // Uses the position captured when the card was bound, indexed into the adapter's
                // current items list.
                String path = String.valueOf(((VideoItem) clickListener.adapter.items.get(clickListener.position)).path);
                // Runs the same lookup and dispatch as onClick, but selectedTool is read when the
                // ad closes, not when the card was tapped.
                for (int j = 0; j < VideoCollection.allVideos.size(); j++) {
                    String listedPath = String.valueOf(((VideoItem)
                                    VideoCollection.allVideos.get(j))
                                    .path);
                    if (path.equals(listedPath)) {
                        Settings.secondValue = path;
                        if (AdsConfig.selectedTool == 111) {
                            Intent mergeVideo = new Intent(clickListener.adapter.activity, DorvoTo.class);
                            mergeVideo.putExtra("videopath", Settings.secondValue);
                            clickListener.adapter.activity.startActivity(mergeVideo);
                        } else if (AdsConfig.selectedTool == 222) {
                            Intent extractMp3 = new Intent(clickListener.adapter.activity, VideoTomp3Activity.class);
                            extractMp3.putExtra("videopath", Settings.secondValue);
                            clickListener.adapter.activity.startActivity(extractMp3);
                        } else if (AdsConfig.selectedTool == 333) {
                            Intent cutVideo = new Intent(clickListener.adapter.activity, VideoCutterActivity.class);
                            cutVideo.putExtra("videopath", Settings.secondValue);
                            clickListener.adapter.activity.startActivity(cutVideo);
                        } else if (AdsConfig.selectedTool == 555) {
                            Intent slowFast = new Intent(clickListener.adapter.activity, VideoSlowFastActivity.class);
                            slowFast.putExtra("videopath", Settings.secondValue);
                            clickListener.adapter.activity.startActivity(slowFast);
                        }
                    }
                }
            }

            /**
             * Keeps the listener of the click that installed this callback.
             */
            public AdDismissCallback(VideoClickListener listener) {
                clickListener = listener;
            }
        }
    }

    /**
     * Holder for Integer entries. Only the container view is bound.
     */
    public static class LocalAdViewHolder extends RecyclerView.ViewHolder {

        /**
         * Looked up by id in the inflated placeholder layout. A bind only makes it visible and
         * clickable.
         */
        public final FrameLayout adContainer;

        public LocalAdViewHolder(@NonNull View itemView) {
            super(itemView);
            adContainer = itemView.findViewById(R.id.local_ads);
        }
    }

    /**
     * Holder for NativeAd entries.
     */
    public static class AdViewHolder extends RecyclerView.ViewHolder {
        /**
         * The root of the native row. Every bind registers its asset views on it again before
         * attaching the ad.
         */
        public final NativeAdView adView;

        public AdViewHolder(@NonNull View itemView) {
            super(itemView);
            adView = itemView.findViewById(R.id.ad_view_listt2);
        }
    }
}
