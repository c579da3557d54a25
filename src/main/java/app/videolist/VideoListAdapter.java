/*
 * Feeds a RecyclerView from a mixed list of Google native ads, Integer markers for local ad slots
 * and VideoEntry rows. It maps each element's class to a view type and each type to a layout and
 * holder. Binding reads the element again and checks its class before casting, so an ad case whose
 * element does not match leaves the row unbound. Video rows show a Glide thumbnail, a formatted
 * duration, the title, the parent folder name and the size in megabytes, and a tap goes to the
 * ItemClickListener with the row position. Duration formatting uses TimeFormatter's static builder
 * and formatter, guarded by a lock on the builder.
 */
package app.videolist;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvoto.videocutter.videotomp3.audiotovideo.R;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

import media.VideoEntry;
import media.VideoFile;
import media.TimeFormatter;
import listener.ItemClickListener;
import com.google.android.gms.ads.nativead.NativeAd;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Objects;

public class VideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Each adapter reads the list its constructor was given.
     */
    public ArrayList<Object> items = new ArrayList<>();
    public final Activity activity;
    public final ItemClickListener clickListener;

    /**
     * Stores the given list itself in items, replacing the empty list the field starts with, so
     * later changes to that list show up once the adapter is notified.
     */
    public VideoListAdapter(Activity activity, ItemClickListener clickListener, ArrayList<Object> items) {
        this.activity = activity;
        this.items = items;
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public int getItemViewType(int position) {
        Object item = items.get(position);
        if (item instanceof NativeAd) {
            return 2;
        } else if (item instanceof Integer) {
            return 3;
        }
        return 1;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // Uses the same mapping as getItemViewType: 2 inflates the native ad layout, 3 the local
        // ad layout, and any other type the single video row.
        if (viewType != 2) {
            if (viewType != 3) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_single_item, parent, false);
                viewHolder = new VideoViewHolder(view);
            } else {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.local_ads_view, parent, false);
                viewHolder = new VideoLocalAdViewHolder(view);
            }
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.google_native_list_small, parent, false);
            viewHolder = new VideoNativeAdViewHolder(view);
        }
        return viewHolder;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case 2:
                // The class is checked again before the cast, and an element that is not a
                // NativeAd leaves the holder as it was.
                if (items.get(position) instanceof NativeAd) {
                    Log.e("aaaa", "onBindViewHolder:  googgle");
                    NativeAd ad = (NativeAd) items.get(position);
                    NativeAdView adView = ((VideoNativeAdViewHolder) holder).adView;

                    // The media view is registered before its content is set, and content is
                    // assigned only when the ad view reports a media view.
                    MediaView mediaView = adView.findViewById(R.id.ad_media_listt2);
                    adView.setMediaView(mediaView);

                    if (adView.getMediaView() != null)
                        mediaView.setMediaContent(ad.getMediaContent());

                    mediaView.setImageScaleType(ImageView.ScaleType.CENTER_CROP);

                    // Asset views are registered and filled before setNativeAd, which links the ad
                    // to this view once its assets are in place.
                    adView.setHeadlineView(adView.findViewById(R.id.ad_headline_listt2));
                    adView.setBodyView(adView.findViewById(R.id.ad_body_listt2));
                    adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action_listt2));

                    ((TextView) adView.getHeadlineView()).setText(ad.getHeadline());
                    ((TextView) adView.getBodyView()).setText(ad.getBody());
                    ((TextView) adView.getCallToActionView()).setText(ad.getCallToAction());

                    adView.setNativeAd(ad);
                    break;
                } else {
                    break;
                }
            case 3:
                if (items.get(position) instanceof Integer) {
                    Integer integer = (Integer) items.get(position);
                    VideoLocalAdViewHolder videoLocalAdViewHolder = (VideoLocalAdViewHolder) holder;
                    // Visibility is set on each bind because a recycled holder keeps its last
                    // state.
                    videoLocalAdViewHolder.adContainer.setVisibility(View.VISIBLE);
                    videoLocalAdViewHolder.adContainer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                    break;
                } else {
                    break;
                }

            default:
                // Type 1 rows must hold a VideoEntry; any other element class throws
                // ClassCastException at this cast.
                VideoViewHolder videoViewHolder = (VideoViewHolder) holder;
                VideoEntry entry = items != null ? (VideoEntry) items.get(position) : null;
                if (entry != null) {
                    // The thumbnail is loaded only for available videos, using entry.video's
                    // string form as the path; otherwise the recycled row's thumbnail is cleared.
                    if (entry.video.isAvailable()) {
                        String path = String.valueOf(entry.video);
                        Glide.with(activity).asDrawable()
                                .load(path)
                                .error(R.drawable.thumbimg)
                                .placeholder(R.drawable.thumbimg)
                                .into(videoViewHolder.thumbView);
                    } else {
                        Glide.with(activity).clear(videoViewHolder.thumbView);
                    }
                    // The duration label is shown again on each bind, whatever state the recycled
                    // row had.
                    videoViewHolder.durationView.setVisibility(View.VISIBLE);

                    // duration as [-]mm:ss, or [-]hh:mm:ss from one hour on
                    long duration = (int) ((VideoFile) entry.video).getDuration();
                    // The sign is split off so the arithmetic runs on a positive value. For
                    // example, 3725000 ms gives 3725 s, which is 5 s, 62 % 60 = 2 min and 1 h,
                    // shown as 01:02:05. A value of -65000 ms gives 65 s, shown as 01:05 with the
                    // minus prefix.
                    boolean negative = duration < 0L;
                    int totalSeconds = (int) ((negative ? -duration : duration) / 1000L);
                    int seconds = totalSeconds % 60;
                    int minutes = totalSeconds / 60 % 60;
                    int hours = totalSeconds / 3600;
                    String time;
                    // The lock on the shared TimeFormatter.builder is held while it is emptied and
                    // the formatter runs, so callers locking the same builder cannot interleave.
                    // formatter.format(...).toString() returns the formatter's text as a String.
                    synchronized (TimeFormatter.builder) {
                        TimeFormatter.builder.setLength(0);
                        time = "";
                        try {
                            time = (hours <= 0
                                    ? TimeFormatter.formatter.format("%s%02d:%02d", negative ? "- " : "",
                                    Integer.valueOf(minutes), Integer.valueOf(seconds))
                                    : TimeFormatter.formatter.format("%s%02d:%02d:%02d", negative ? "-" : "",
                                    Integer.valueOf(hours), Integer.valueOf(minutes), Integer.valueOf(seconds)))
                                    .toString();
                        } catch (Exception e) {
                            // the time stays empty when formatting fails
                        }
                    }
                    videoViewHolder.durationView.setText("Time : " + time);
                    videoViewHolder.titleView.setText(((VideoFile) entry.video).getTitle());
                    // The folder label is the name of the file's parent directory, and
                    // requireNonNull throws if the path has no parent. A parent named exactly "0",
                    // as in /storage/emulated/0/clip.mp4, is shown as root.
                    File file = new File(((VideoFile) entry.video).getPath());
                    String mPath = Objects.requireNonNull(file.getParentFile()).getName();
                    if (mPath.matches("0")) {
                        mPath = "root";
                    }
                    videoViewHolder.folderView.setText(mPath);

                    // getSize() is divided by 1048576 (1024 × 1024) for the mb label. The "##.##"
                    // pattern keeps at most two decimals and drops trailing zeros, so 1572864
                    // shows as 1.5 and 5242880 as 5.
                    long phone_kb = ((VideoFile) entry.video).getSize();
                    double phn_in_mb = phone_kb / 1048576.0;
                    Log.e("aaaa", "onBindViewHolder: " + ((VideoFile) entry.video).getSize());
                    Log.e("aaaa", "onBindViewHolder11111: " + phn_in_mb);

                    DecimalFormat f = new DecimalFormat("##.##");

                    videoViewHolder.sizeView.setText("Size : " + f.format(phn_in_mb) + " mb");
                    videoViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Reports the index that was passed to this bind.
                            clickListener.onItemClick(v, position);
                        }
                    });
                    break;
                } else {
                    break;
                }
        }
    }


    /**
     * Holds the thumbnail, duration, title, folder and size views of one video row, looked up once
     * per holder.
     */
    public static class VideoViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbView;
        public TextView durationView;
        public TextView titleView;
        public TextView folderView;
        public TextView sizeView;

        public VideoViewHolder(@NonNull View itemView) {
            super(itemView);
            this.thumbView = itemView.findViewById(R.id.video_thumb);
            this.durationView = itemView.findViewById(R.id.ivVideoDur);
            this.titleView = itemView.findViewById(R.id.ivVideoName);
            this.sizeView = itemView.findViewById(R.id.filesize);
            this.folderView = itemView.findViewById(R.id.foldername);
        }
    }

    /**
     * Holds the container view of a local ad row, made visible on each bind.
     */
    public static class VideoLocalAdViewHolder extends RecyclerView.ViewHolder {
        public final FrameLayout adContainer;

        public VideoLocalAdViewHolder(@NonNull View itemView) {
            super(itemView);
            this.adContainer = itemView.findViewById(R.id.local_ads);
        }
    }

    /**
     * Holds the NativeAdView root that is filled when a native ad is bound.
     */
    public static class VideoNativeAdViewHolder extends RecyclerView.ViewHolder {
        public final NativeAdView adView;

        public VideoNativeAdViewHolder(@NonNull View itemView) {
            super(itemView);
            this.adView = itemView.findViewById(R.id.ad_view_listt2);
        }
    }

}
