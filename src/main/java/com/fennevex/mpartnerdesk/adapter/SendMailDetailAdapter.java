/*
 * Shows sticky-header cards for DownloadSOABean items, each with a folio number and a remark,
 * under headers whose text comes from the bean. Only view type 0 exists. The Context used for
 * header colours is captured in onCreateViewHolder, so header binding relies on a row having been
 * created first.
 */
package com.fennevex.mpartnerdesk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.fennevex.mpartnerdesk.R;
import com.fennevex.mpartnerdesk.bean.DownloadSOABean;

public class SendMailDetailAdapter extends app.sticky.list.ItemListAdapter<DownloadSOABean, RecyclerView.ViewHolder> implements app.sticky.StickyHeaderAdapter<RecyclerView.ViewHolder> {
    /**
     * Null until onCreateViewHolder runs; onBindHeaderViewHolder reads it for colours.
     */
    Context context;

    @Override
    public long getHeaderId(int position) {
        return getItem(position).getId();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int itemViewType) {
        View currentView = null;
        context = parent.getContext();

        // getItemViewType always returns 0, so the card layout is the one inflated.
        switch (itemViewType) {
            case 0:
                currentView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.cardview_sendmaildetail, parent, false);
                break;

            default:
                break;
        }


        return new SipHeaderHolder(this, currentView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        CardView cardView = (CardView) holder.itemView;

        TextView folio = cardView.findViewById(R.id.folionoTextView);
        folio.setText(String.valueOf(getItem(position).getFoliono()));
        // The view with id remarksTextView shows the bean's remark.
        TextView bankdetail = cardView.findViewById(R.id.remarksTextView);
        bankdetail.setText(String.valueOf(getItem(position).getRemark()));


    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_header, parent, false);
        return new SipItemHolder(this, itemView);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

        TextView header = (TextView) holder.itemView;
        header.setText(String.valueOf(getItem(position).getHeader()));
        // Colours are resolved from resources through the context captured when a row was created.
        header.setTextColor(context.getResources().getColor(R.color.black));

        header.setBackgroundColor(context.getResources().getColor(R.color.stickey_header));
    }
}
