/*
 * Feeds a RecyclerView of media cards, each with a title, a thumbnail loaded by Glide and an
 * overflow button. It holds six lists that are set separately, and two constructor values decide
 * which one drives the rows. Category "FESTIVE" always uses images; any other category uses the
 * list that sliderType 0 to 5 selects. getItemCount and onBindViewHolder make the same choice, and
 * the click listeners created at bind time read these fields again by position. Each setter
 * replaces its list with a copy of the input and triggers a full rebind.
 */
package com.fennevex.mpartnerdesk.festive.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

import com.fennevex.mpartnerdesk.R;
import com.fennevex.mpartnerdesk.common.AppConstants;
import com.fennevex.mpartnerdesk.download.DownloadListener;
import com.fennevex.mpartnerdesk.mcs.mcs_advance.model.FESTIVE;
import com.fennevex.mpartnerdesk.mcs.mcs_advance.model.IMAGE;
import com.fennevex.mpartnerdesk.mcs.mcs_advance.model.IMPDAY;
import com.fennevex.mpartnerdesk.mcs.mcs_advance.model.OTHER;
import com.fennevex.mpartnerdesk.mcs.mcs_advance.model.QUTO;
import com.fennevex.mpartnerdesk.mcs.mcs_advance.model.VIDEO;

import java.util.ArrayList;
import java.util.List;

public class MediaSliderAdapter extends RecyclerView.Adapter<MediaSliderAdapter.SliderViewHolder> {
    /**
     * All six lists stay null until their setter runs. getItemCount reports 0 for a null list, so
     * binding never reads one.
     */
    List<IMAGE> images;
    List<VIDEO> videos;
    List<QUTO> quotes;
    List<IMPDAY> impDays;
    List<FESTIVE> festives;
    List<OTHER> others;

    /**
     * The -1 set by the three-argument constructor matches no case, so a category other than
     * "FESTIVE" shows no rows. Values 0 to 5 select images, videos, quotes, impDays, festives and
     * others, in that order.
     */
    int sliderType = -1;
    private Context context;
    /**
     * Compared as a string. Only "FESTIVE" is special here; SliderOverflowClickListener also
     * recognises "INSURANCE" and "MF".
     */
    String category;
    /**
     * Package-private so SliderOverflowClickListener and SliderItemClickListener can reach it
     * through their adapter reference.
     */
    DownloadListener callback;

    /**
     * Leaves sliderType at -1, so this adapter only shows rows when category is "FESTIVE".
     */
    public MediaSliderAdapter(Context context, String category, DownloadListener callback) {
        this.context = context;
        this.category = category;
        this.callback = callback;
    }

    public MediaSliderAdapter(Context context, String category, DownloadListener callback, int sliderType) {
        this.context = context;
        this.category = category;
        this.callback = callback;
        this.sliderType = sliderType;
    }

    @Override
    public void onBindViewHolder(SliderViewHolder holder, int position) {
        // This branch ignores sliderType and binds from images, which matches how getItemCount
        // counts for "FESTIVE".
        if ("FESTIVE".equals(category)){
            IMAGE image = images.get(position);
            holder.titleText.setText(image.getTITLE());
            // The thumbnail path is appended to AppConstants.THUMBNAIL_BASE_URL. A null THUMBNAIL
            // turns into the text "null" in the string.
            DrawableTypeRequest imageRequest = Glide.with(context).load(AppConstants.THUMBNAIL_BASE_URL+image.getTHUMBNAIL());
            // Glide shows the placeholder drawable if the thumbnail fails to load, and into()
            // starts the load into this row's ImageView.
            imageRequest.error(R.drawable.placeholder_image);
            imageRequest.into(holder.thumbImage);
        } else {
            // Each case reads the list that getItemCount counted for the same sliderType, so
            // position falls inside it. Every type binds the same way: title text plus a thumbnail
            // under the base URL.
            switch (sliderType) {
                case 0:
                    IMAGE image = images.get(position);
                    holder.titleText.setText(image.getTITLE());
                    DrawableTypeRequest imageRequest = Glide.with(context).load(AppConstants.THUMBNAIL_BASE_URL+image.getTHUMBNAIL());
                    imageRequest.error(R.drawable.placeholder_image);
                    imageRequest.into(holder.thumbImage);
                    break;
                case 1:
                    VIDEO video = videos.get(position);
                    holder.titleText.setText(video.getTITLE());
                    DrawableTypeRequest videoRequest = Glide.with(context).load(AppConstants.THUMBNAIL_BASE_URL+video.getTHUMBNAIL());
                    videoRequest.error(R.drawable.placeholder_image);
                    videoRequest.into(holder.thumbImage);
                    break;
                case 2:
                    QUTO quto = quotes.get(position);
                    holder.titleText.setText(quto.getTITLE());
                    DrawableTypeRequest quoteRequest = Glide.with(context).load(AppConstants.THUMBNAIL_BASE_URL+quto.getTHUMBNAIL());
                    quoteRequest.error(R.drawable.placeholder_image);
                    quoteRequest.into(holder.thumbImage);
                    break;
                case 3:
                    IMPDAY impday = impDays.get(position);
                    holder.titleText.setText(impday.getTITLE());
                    DrawableTypeRequest impDayRequest = Glide.with(context).load(AppConstants.THUMBNAIL_BASE_URL+impday.getTHUMBNAIL());
                    impDayRequest.error(R.drawable.placeholder_image);
                    impDayRequest.into(holder.thumbImage);
                    break;
                case 4:
                    FESTIVE festive = festives.get(position);
                    holder.titleText.setText(festive.getTITLE());
                    DrawableTypeRequest festiveRequest = Glide.with(context).load(AppConstants.THUMBNAIL_BASE_URL+festive.getTHUMBNAIL());
                    festiveRequest.error(R.drawable.placeholder_image);
                    festiveRequest.into(holder.thumbImage);
                    break;
                case 5:
                    OTHER other = others.get(position);
                    holder.titleText.setText(other.getTITLE());
                    DrawableTypeRequest otherRequest = Glide.with(context).load(AppConstants.THUMBNAIL_BASE_URL+other.getTHUMBNAIL());
                    otherRequest.error(R.drawable.placeholder_image);
                    otherRequest.into(holder.thumbImage);
                    break;
            }
        }

        // Both listeners capture the position at bind time. The setters call notifyDataSetChanged,
        // which rebinds the rows so that fresh positions are captured.
        holder.overflowButton.setOnClickListener(new SliderOverflowClickListener(this, position));

        holder.thumbImage.setOnClickListener(new SliderItemClickListener(this, position));
    }

    @Override
    public SliderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cardview_mf_slidermcs, parent, false);
        return new SliderViewHolder(v);
    }

    @Override
    public int getItemCount() {
        // This must stay in step with the branches in onBindViewHolder. An unknown sliderType
        // falls through to 0 rows.
        if ("FESTIVE".equals(category)) {
            return images != null ? images.size() : 0;
        } else {
            switch (sliderType) {
                case 0:
                    return images != null ? images.size() : 0;
                case 1:
                    return videos != null ? videos.size() : 0;
                case 2:
                    return quotes != null ? quotes.size() : 0;
                case 3:
                    return impDays != null ? impDays.size() : 0;
                case 4:
                    return festives != null ? festives.size() : 0;
                case 5:
                    return others != null ? others.size() : 0;
            }
        }
        return 0;
    }

    /**
     * Holds the title, thumbnail and overflow views of one cardview_mf_slidermcs card, found once
     * per holder.
     */
    public class SliderViewHolder extends RecyclerView.ViewHolder {
        public ImageView overflowButton;
        public TextView titleText;
        public ImageView thumbImage;

        public SliderViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.lblTitleThumbSlider);
            thumbImage = itemView.findViewById(R.id.imgThumbSlider);
            overflowButton = itemView.findViewById(R.id.overflow);
        }
    }

    /**
     * Each call discards the previous items and copies the input into a new list, so later changes
     * to the caller's list do not alter the rows. The other five setters follow the same pattern.
     */
    public void setImages(List<IMAGE> items) {
        images = new ArrayList<>();
        images.addAll(items);
        notifyDataSetChanged();
    }

    public void setVideos(List<VIDEO> items) {
        videos = new ArrayList<>();
        videos.addAll(items);
        notifyDataSetChanged();
    }

    public void setQuotes(List<QUTO> items) {
        quotes = new ArrayList<>();
        quotes.addAll(items);
        notifyDataSetChanged();
    }

    public void setImpDays(List<IMPDAY> items) {
        impDays = new ArrayList<>();
        impDays.addAll(items);
        notifyDataSetChanged();
    }

    public void setFestives(List<FESTIVE> items) {
        festives = new ArrayList<>();
        festives.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Rows come from this list only when sliderType is 5 and category is not "FESTIVE".
     */
    public void setOthers(List<OTHER> items) {
        others = new ArrayList<>();
        others.addAll(items);
        notifyDataSetChanged();
    }
}
