/*
 * Binds issue thumbnails into a RecyclerView. Each row loads basePath + month + ".jpg" through
 * Glide and shows the month as its title. Its thumbnail reports the row position to the
 * ClientListListener through a ThumbClickListener. setItems replaces the list and the base path
 * together and then rebinds every row.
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
import com.fennevex.mpartnerdesk.download.ClientListListener;
import com.fennevex.mpartnerdesk.mcs.mcs_advance.model.emagazine.IMAGE;

import java.util.ArrayList;
import java.util.List;

public class MagazineThumbAdapter extends RecyclerView.Adapter<MagazineThumbAdapter.ThumbViewHolder> {
    private Context context;
    private List<IMAGE> items;
    private String basePath = "";

    ClientListListener listener;

    public MagazineThumbAdapter(Context context, ClientListListener listener) {
        this.context = context;
        this.listener = listener;

        // Starts with an empty list, so getItemCount returns 0 before setItems runs.
        items = new ArrayList<>();
    }

    @Override
    public void onBindViewHolder(ThumbViewHolder holder, int position) {
        // The placeholder shows while loading, the same drawable shows on failure, and into starts
        // the load into the row's thumbnail.
        DrawableTypeRequest request = Glide.with(context)
                .load(basePath + items.get(position).getMonth() + ".jpg");
        request.placeholder(R.drawable.placeholder_image);
        request.error(R.drawable.placeholder_image);
        request.into(holder.thumbnail);

        holder.titleView.setText(items.get(position).getMonth());
        // A new listener is made on each bind and carries the position at bind time;
        // notifyDataSetChanged in setItems rebinds every row, so these positions follow the new
        // list.
        holder.thumbnail.setOnClickListener(new ThumbClickListener(MagazineThumbAdapter.this, position));
    }

    @Override
    public ThumbViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cardview_mf_slidermcs, parent, false);
        return new ThumbViewHolder(view);
    }

    public class ThumbViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        public ImageView thumbnail;
        public ImageView overflowButton;

        public ThumbViewHolder(View view) {
            super(view);

            titleView = view.findViewById(R.id.lblTitleThumbSlider);

            thumbnail = view.findViewById(R.id.imgThumbSlider);
            overflowButton = view.findViewById(R.id.overflow);

        }

    }

    /**
     * The base path is updated before the rows are rebound, so rows read the new prefix; a null
     * list throws NullPointerException from addAll.
     */
    public void setItems(List<IMAGE> items, String base) {
        this.items = new ArrayList<>();
        basePath = base;
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return (items == null) ? 0 : items.size();
    }
}
