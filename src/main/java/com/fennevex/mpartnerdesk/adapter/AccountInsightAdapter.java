/*
 * Feeds a RecyclerView with sticky section headers from a list of AccountInsightBean items. Every
 * row but the last is drawn as a card of five title/value pairs, and the last row is a plain
 * footer note. getItemViewType marks the last position as type 1, and onCreateViewHolder inflates
 * the footer layout for it. onBindViewHolder repeats the same last-position test to decide whether
 * to cast the row to a TextView or a CardView. Headers come from the bean at each position: its id
 * is the header id, and its header text fills the header view.
 */
package com.fennevex.mpartnerdesk.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.fennevex.mpartnerdesk.R;
import com.fennevex.mpartnerdesk.bean.AccountInsightBean;

public class AccountInsightAdapter extends app.sticky.list.ItemListAdapter<AccountInsightBean, RecyclerView.ViewHolder> implements app.sticky.StickyHeaderAdapter<RecyclerView.ViewHolder> {

    @Override
    public long getHeaderId(int position) {
        // The header id is taken straight from the bean, so beans returning the same id give the
        // same header id, and this includes the footer bean at the last position.
        return getItem(position).getId();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int itemViewType) {
        View currentView = null;

        // getItemViewType returns only 0 or 1, so one of these two layouts is inflated for every
        // row.
        switch (itemViewType) {
            case 0:
                currentView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.activity_cardviewaccountinsight, parent, false);
                break;

            case 1:
                currentView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.footer_note, parent, false);
                break;

        }

        // Cards and the footer share one holder class, which keeps only the view and this adapter;
        // all view lookups happen at bind time.
        return new AccountInsightHolder(this, currentView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // This must match getItemViewType. With 4 items, positions 0 to 2 are cards and position 3
        // is the footer, whose footer_note root is cast to TextView. A one-item list shows only
        // the footer.
        if (position == getItemCount() - 1) {
            TextView tvView = (TextView) holder.itemView;
            // The footer shows the first value of the last bean, not a fixed string.
            tvView.setText(getItem(position).getFirstValue());
        } else {
            AccountInsightBean bean = getItem(position);
            CardView cardView = (CardView) holder.itemView;

            // If a getter returns a null object, String.valueOf shows the text "null" instead of
            // leaving the field blank.
            TextView text1 = cardView.findViewById(R.id.text1);
            text1.setText(String.valueOf(bean.getFirsttitle()));
            TextView text2 = cardView.findViewById(R.id.text2);
            text2.setText(String.valueOf(bean.getFirstValue()));
            TextView text3 = cardView.findViewById(R.id.text3);
            text3.setText(String.valueOf(bean.getSecondtitle()));
            TextView text4 = cardView.findViewById(R.id.text4);
            text4.setText(String.valueOf(bean.getSecondValue()));
            TextView text5 = cardView.findViewById(R.id.text5);
            text5.setText(String.valueOf(bean.getThirdtitle()));
            TextView text6 = cardView.findViewById(R.id.text6);
            text6.setText(String.valueOf(bean.getThirdValue()));
            TextView text7 = cardView.findViewById(R.id.text7);
            text7.setText(String.valueOf(bean.getFourthtitle()));
            TextView text8 = cardView.findViewById(R.id.text8);
            text8.setText(String.valueOf(bean.getFourthValue()));
            TextView text9 = cardView.findViewById(R.id.text9);
            text9.setText(String.valueOf(bean.getFifthtitle()));
            TextView text10 = cardView.findViewById(R.id.text10);
            text10.setText(String.valueOf(bean.getFifthvalue()));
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
        return new AccountInsightHeaderHolder(this, itemView);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

        TextView tv_header = (TextView) holder.itemView;
        tv_header.setText(String.valueOf(getItem(position).getHeader()));
    }
}
