/*
 * Sticky-header list of renewal entries whose last item is a footer note. getItemViewType returns
 * 1 for the last position and 0 otherwise. onCreateViewHolder inflates footer_note or
 * activity_cardview to match, and onBindViewHolder uses the same last-position test to either set
 * the footer text or fill the card's two fields. Header ids come from each item's id, and the
 * header shows the two header texts of the item at its position.
 */
package com.fennevex.mpartnerdesk.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.fennevex.mpartnerdesk.R;
import com.fennevex.mpartnerdesk.bean.ListBeanRenewal;

public class RenewalAdapter extends app.sticky.list.ItemListAdapter<ListBeanRenewal, RecyclerView.ViewHolder>
        implements app.sticky.StickyHeaderAdapter<RecyclerView.ViewHolder> {

    @Override
    public long getHeaderId(int position) {
        // The item is read directly, so the position must lie within the items.
        return getItem(position).getId();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {

        View view = null;
        switch (type) {
            case 0:
                view = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.activity_cardview, parent, false);
                break;
            case 1:
                view = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.footer_note, parent, false);
                break;
        }

        return new ContactListItemHolder(this, view);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {


        // This must match getItemViewType: the footer's root is cast to TextView and the card
        // rows' root to CardView. With 4 items, position 3 is the footer and positions 0 to 2 are
        // cards.
        if (position == getItemCount() - 1) {
            TextView textView = (TextView) holder.itemView;
            ListBeanRenewal lbr = getItem(position);
            textView.setText(lbr.getFirstValue());

        } else {
            ListBeanRenewal listBeanRenewal = getItem(position);
            CardView cv = (CardView) holder.itemView;
            TextView textViewName = cv.findViewById(R.id.cardpolicyname);
            TextView textView = cv.findViewById(R.id.text1);
            // String.valueOf turns null values into the text "null" instead of throwing.
            textViewName.setText(String.valueOf(listBeanRenewal.getFirstValue()));
            textView.setText(String.valueOf(listBeanRenewal.getSecondValue()));
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {

        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.view_header_renewal, parent, false);
        return new ContactListHeaderHolder(this, view);

    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The header layout's root is a LinearLayout holding the two header TextViews.
        LinearLayout linearLayout = (LinearLayout) holder.itemView;
        TextView textView = linearLayout.findViewById(R.id.textviewheader1);
        TextView textView2 = linearLayout.findViewById(R.id.textviewheader2);
        ListBeanRenewal listBeanRenewal = getItem(position);
        textView.setText(String.valueOf(listBeanRenewal.getTextheader1()));
        textView2.setText(String.valueOf(listBeanRenewal.getTextheader2()));
    }

    @Override
    public int getItemViewType(int position) {
        if (position == getItemCount() - 1) {

            // the last item is the footer note
            return 1;

        }
        return 0;
    }

}
