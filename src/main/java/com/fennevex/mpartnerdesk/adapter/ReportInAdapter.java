/*
 * Drives a sticky-header card list with a footer. Every row but the last is a card with a title
 * and three values, and the last row shows a footer note taken from the last bean. Header ids and
 * header binding are wrapped in catch-all handlers. As a result, a failing lookup gives header id
 * 0 or leaves the header view unchanged instead of throwing.
 */
package com.fennevex.mpartnerdesk.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.fennevex.mpartnerdesk.R;
import com.fennevex.mpartnerdesk.bean.ListBean;

public class ReportInAdapter extends app.sticky.list.ItemListAdapter<ListBean, RecyclerView.ViewHolder> implements app.sticky.StickyHeaderAdapter<RecyclerView.ViewHolder> {

    @Override
    public long getHeaderId(int position) {
        try {
            // Any exception here, such as a null bean, yields 0, so all such rows share header id
            // 0.
            return getItem(position).getId();
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int itemViewType) {
        View currentView = null;

        switch (itemViewType) {
            case 0:
                currentView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.activity_cardviewreport_in, parent, false);
                break;

            case 1:
                currentView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.footer_note, parent, false);
                break;
        }

        return new ReportInHolder(this, currentView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // With 3 items, positions 0 and 1 are cards and position 2 is the footer TextView.
        if (position == getItemCount() - 1) {
            TextView tvView = (TextView) holder.itemView;
            tvView.setText(getItem(position).getFirstValue());
        } else {
            ListBean bean = getItem(position);
            CardView cardView = (CardView) holder.itemView;

            // The card's title goes to the policy-name view, and the first three values fill text1
            // to text3 in order.
            TextView text1 = cardView.findViewById(R.id.cardpolicyname);
            text1.setText(String.valueOf(getItem(position).getTitle()));
            TextView text2 = cardView.findViewById(R.id.text1);
            text2.setText(String.valueOf(bean.getFirstValue()));
            TextView text3 = cardView.findViewById(R.id.text2);
            text3.setText(String.valueOf(bean.getSecondValue()));
            TextView text4 = cardView.findViewById(R.id.text3);
            text4.setText(String.valueOf(bean.getThirdValue()));
        }
    }

    @Override
    public int getItemViewType(int position) {

        // The last row is the footer note
        if (position == getItemCount() - 1) {
            return 1;
        }
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_header, parent, false);
        return new ReportHeaderHolder(this, itemView);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            TextView tv_header = (TextView) holder.itemView;
            tv_header.setText(String.valueOf(getItem(position).getHeader()));
            // Styling is reapplied on every header bind: black text on a grey background at 14 sp,
            // since one-argument setTextSize uses scaled pixels.
            tv_header.setTextColor(Color.parseColor("#000000"));
            tv_header.setBackgroundColor(Color.parseColor("#CACACA"));
            tv_header.setTextSize(14);
        } catch (Exception e) {

        }
    }
}
