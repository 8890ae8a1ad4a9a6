/*
 * Shows issue pages in a ViewPager, one per IMAGE entry, with the entry's month as the page title.
 * setIssues supplies the list and a base path together. Each page loads basePath + month + ".jpg"
 * through Glide. The thumbnail and the share text each get a listener that passes that issue's
 * clients to the ClientListListener. Pages are plain views keyed by their root view.
 */
package com.fennevex.mpartnerdesk.festive.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

import com.fennevex.mpartnerdesk.R;
import com.fennevex.mpartnerdesk.download.ClientListListener;
import com.fennevex.mpartnerdesk.mcs.mcs_advance.model.emagazine.IMAGE;

import java.util.ArrayList;
import java.util.List;

public class EmagazinePagerAdapter extends PagerAdapter {

    /**
     * Null until setIssues runs. getCount and getPageTitle treat null as empty, while
     * instantiateItem reads the list directly.
     */
    List<IMAGE> issues;
    private Context context;

    /**
     * Prefix for every thumbnail URL; with base path P and month M the request is P + M + ".jpg".
     * It stays empty until setIssues sets it.
     */
    private String basePath = "";
    ClientListListener listener;

    public EmagazinePagerAdapter(Context context, ClientListListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return (issues == null) ? 0 : issues.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (issues != null) {
            return issues.get(position).getMonth();
        } else {
            return "";
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater mLayoutInflater =
                (LayoutInflater) LayoutInflater.from(context);

        // Inflated with attachToRoot false, then added to the container at the end, as
        // PagerAdapter requires before the page is returned.
        ViewGroup container1 = (ViewGroup) mLayoutInflater.inflate(R.layout.item_pagerview_emagazines,
                container, false);

        ImageView imgthumb1 = container1.findViewById(R.id.emagazineThumbnail);
        TextView sharetextview = container1.findViewById(R.id.shareNewsLetterTextView);

        // The placeholder shows while loading, the same drawable shows if the image can't be
        // loaded, and into starts the request.
        DrawableTypeRequest request = Glide.with(context)
                .load(basePath + issues.get(position).getMonth() + ".jpg");
        request.placeholder(R.drawable.placeholder_image);
        request.error(R.drawable.placeholder_image);
        request.into(imgthumb1);

        imgthumb1.setScaleType(ImageView.ScaleType.CENTER_CROP);



        // Both click targets get this adapter and the page position, and both read issues only
        // when clicked.
        imgthumb1.setOnClickListener(new ImageClickListener(EmagazinePagerAdapter.this, position));
        sharetextview.setOnClickListener(new ShareTextClickListener(EmagazinePagerAdapter.this, position));

        container.addView(container1);

        return container1;
    }

    /**
     * The base path is set before notifyDataSetChanged, so pages rebuilt afterwards use the new
     * prefix. A null list throws NullPointerException from addAll.
     */
    public void setIssues(List<IMAGE> issues, String base) {
        this.issues = new ArrayList<>();
        basePath = base;
        this.issues.addAll(issues);
        notifyDataSetChanged();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same root view that instantiateItem added and returned.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }


}
