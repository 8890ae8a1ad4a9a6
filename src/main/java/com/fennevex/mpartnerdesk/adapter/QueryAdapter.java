/*
 * Lists registered queries as rows of query id and status, grouped under sticky headers keyed by
 * each item's id and labelled with its header text. The parent's context is captured when rows are
 * created and used later to colour the headers. Clicking a row hands the adapter and the row's
 * position to QueryTabClickListener.
 */
package com.fennevex.mpartnerdesk.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.sticky.StickyHeaderAdapter;
import app.sticky.list.ItemListAdapter;

import com.fennevex.mpartnerdesk.R;
import com.fennevex.mpartnerdesk.bean.RegisteredQuerisBean;
import com.fennevex.mpartnerdesk.customercare.RegisteredQueriesFragment;

public class QueryAdapter extends ItemListAdapter<RegisteredQuerisBean, RecyclerView.ViewHolder> implements StickyHeaderAdapter<RecyclerView.ViewHolder> {

    RegisteredQueriesFragment fragment;
    /**
     * Null until the first onCreateViewHolder call; onBindHeaderViewHolder reads it for the header
     * colours.
     */
    Context context;

    public QueryAdapter(RegisteredQueriesFragment checkQueryStatusFragment) {
        this.fragment = checkQueryStatusFragment;
    }

    @Override
    public long getHeaderId(int position) {
        // No range check here, so position must be a valid index for getItem.
        return getItem(position).getId();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        context = parent.getContext();
        switch (viewType) {
            case 0:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.registeredqueris_item, parent, false);
                break;
        }
        return new QueryViewHolder(this, view);
    }


    @SuppressLint("InflateParams")
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        RegisteredQuerisBean registeredQuerisBean = getItem(position);

        LinearLayout layout = (LinearLayout) holder.itemView;
        LinearLayout mainLayout = layout.findViewById(R.id.display_row);
        TextView txtqueryid = layout.findViewById(R.id.txtqueryid);
        TextView txtstatus = layout.findViewById(R.id.txtstatus);

        mainLayout.setVisibility(View.VISIBLE);

        // String.valueOf turns a null value into the text "null".
        txtqueryid.setText(String.valueOf(getItem(position).getQueryid()));
        txtstatus.setText(String.valueOf(getItem(position).getStatus()));

        View viewline = layout.findViewById(R.id.lineview);
        // The separator is made visible first because a recycled row may have hidden it.
        viewline.setVisibility(View.VISIBLE);

        // No separator line under the last row
        if ((getItemCount() - 1) == position) {
            viewline.setVisibility(View.GONE);
        }
        // The position is fixed at bind time, so a row that moves without a rebind reports its old
        // position.
        layout.setOnClickListener(new QueryTabClickListener(this, position));
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_header, parent, false);
        return new QueryHeaderHolder(this,view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The header layout's root must be a TextView for this cast to work.
        TextView tv = (TextView) holder.itemView;
        tv.setText(String.valueOf(getItem(position).getHeader()));
        // Each bind sets black text on the stickey_header colour, so context must already be set
        // by this point.
        tv.setTextColor(context.getResources().getColor(R.color.black));
        tv.setBackgroundColor(context.getResources().getColor(R.color.stickey_header));
    }
}
