/*
 * Feeds a RecyclerView from one mixed list and picks a row kind for each element: Google native
 * ads, local ad slots marked by Integer elements, and media bucket rows. getItemViewType maps each
 * element's class to a view type. onCreateViewHolder inflates the matching layout and holder, and
 * onBindViewHolder fills it by the same type number, so these three methods must agree on the
 * numbers 1, 2 and 3. Taps on bucket rows go to the ItemClickListener with the row position, and
 * ad rows never reach that listener.
 */
package app.videolist;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvoto.videocutter.videotomp3.audiotovideo.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.List;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

import listener.ItemClickListener;
import com.google.android.gms.ads.nativead.NativeAd;
import model.BucketItem;

/**
 * One list holds three kinds of rows: NativeAd, Integer rows that show the local ad layout,
 * and BucketItem rows. Any other object type fails the BucketItem cast when bound.
 */
public class NativeAdListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public final ItemClickListener clickListener;
    public List<Object> items;

    /**
     * Keeps the caller's list itself rather than a copy, so changes to it reach the rows once the
     * adapter is notified of them.
     */
    public NativeAdListAdapter(Context context, List<Object> items, ItemClickListener clickListener) {
        this.context = context;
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

        // Type 2 gets the native ad layout and 3 the local ad layout; every other type, in
        // practice 1, gets the bucket row layout.
        if (viewType != 2) {
            if (viewType != 3) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dcimbucket_item, parent, false);
                viewHolder = new BucketViewHolder(view);
            } else {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.local_ads_view, parent, false);
                viewHolder = new LocalAdViewHolder(view);
            }
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.google_native_list_small, parent, false);
            viewHolder = new NativeAdViewHolder(view);
        }
        return viewHolder;

    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case 2:
                // getItemViewType returns 2 only for NativeAd, so this cast and the
                // NativeAdViewHolder cast hold.
                NativeAd ad = (NativeAd) items.get(position);
                NativeAdView adView = ((NativeAdViewHolder) holder).adView;

                // The media view is looked up in the ad layout and registered first, and media
                // content is assigned only when the ad view then reports a registered media view.
                MediaView mediaView = adView.findViewById(R.id.ad_media_listt2);
                adView.setMediaView(mediaView);

                if (adView.getMediaView() != null)
                    mediaView.setMediaContent(ad.getMediaContent());

                mediaView.setImageScaleType(ImageView.ScaleType.CENTER_CROP);

                // The headline, body and call-to-action views are registered and filled from the
                // ad before setNativeAd, which ties this ad to the view once all its assets are in
                // place.
                adView.setHeadlineView(adView.findViewById(R.id.ad_headline_listt2));
                adView.setBodyView(adView.findViewById(R.id.ad_body_listt2));
                adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action_listt2));

                ((TextView) adView.getHeadlineView()).setText(ad.getHeadline());
                ((TextView) adView.getBodyView()).setText(ad.getBody());
                ((TextView) adView.getCallToActionView()).setText(ad.getCallToAction());

                adView.setNativeAd(ad);
                break;

            case 3:
                Integer integer = (Integer) items.get(position);
                LocalAdViewHolder localAdViewHolder = (LocalAdViewHolder) holder;
                // Visibility is set on each bind because a recycled holder keeps whatever
                // visibility it last had.
                localAdViewHolder.adContainer.setVisibility(View.VISIBLE);
                localAdViewHolder.adContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                break;

            default:
                Log.e("aaaa", "pos = " + position);
                // Any element that is neither a NativeAd nor an Integer reaches here and is cast
                // to BucketItem.
                BucketViewHolder bucketViewHolder = (BucketViewHolder) holder;
                BucketItem bucket = (BucketItem) items.get(position);
                bucketViewHolder.bucketName.setText(bucket.name);

                final RequestBuilder glideRequest;
                // A bucket whose name shows as empty is labelled "0" instead.
                if (bucketViewHolder.bucketName.getText().toString().equals("")) {
                    bucketViewHolder.bucketName.setText("0");
                }

                // Loads bucket.thumbnail with a placeholder, downsampled with CENTER_OUTSIDE and
                // center-cropped to fill the thumb view, and caches both the original and the
                // transformed data on disk (DiskCacheStrategy.ALL).
                glideRequest = (RequestBuilder) Glide.with(context).load(bucket.thumbnail).placeholder(R.drawable.thumbimg);

                ((RequestBuilder) ((RequestBuilder) glideRequest.downsample(DownsampleStrategy.CENTER_OUTSIDE).transform(new CenterCrop()))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)).into(bucketViewHolder.thumbView);

                // The count label reads, for example, "12 Video" for a videoCount of 12, with no
                // plural form.
                bucketViewHolder.countView.setText(bucket.videoCount + " Video");
                bucketViewHolder.cardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reports the index that was passed to onBindViewHolder when this row was
                        // bound.
                        clickListener.onItemClick(v, position);
                    }
                });
                break;
        }
    }

    /**
     * Holds the name, thumbnail, count and clickable card views of one bucket row, looked up once
     * when the holder is created.
     */
    public static class BucketViewHolder extends RecyclerView.ViewHolder {
        public TextView bucketName;
        public ImageView thumbView;
        public TextView countView;
        public RelativeLayout cardView;

        public BucketViewHolder(@NonNull View itemView) {
            super(itemView);
            this.bucketName = itemView.findViewById(R.id.tvBucketItem);
            this.thumbView = itemView.findViewById(R.id.thumb);
            this.countView = itemView.findViewById(R.id.tvBucketcount);
            this.cardView = itemView.findViewById(R.id.cardview);
        }
    }

    /**
     * Holds the container view of a local ad row, which binding makes visible.
     */
    public static class LocalAdViewHolder extends RecyclerView.ViewHolder {
        public final FrameLayout adContainer;

        public LocalAdViewHolder(@NonNull View itemView) {
            super(itemView);
            this.adContainer = itemView.findViewById(R.id.local_ads);
        }
    }

    /**
     * Holds the NativeAdView root that the native ad binding looks up its asset views in and
     * fills.
     */
    public static class NativeAdViewHolder extends RecyclerView.ViewHolder {
        public final NativeAdView adView;

        public NativeAdViewHolder(@NonNull View itemView) {
            super(itemView);
            this.adView = itemView.findViewById(R.id.ad_view_listt2);
        }
    }

}
