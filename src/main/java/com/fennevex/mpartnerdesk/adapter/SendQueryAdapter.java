/*
 * Lists groups of SendQueryBean folios as cards, each card holding one checkbox row per folio,
 * with a footer button as the last list item. Every item, the footer included, is an ArrayList,
 * and the footer's first bean supplies the button text. Headers come from the first bean of each
 * group, and the context used for header colours and row inflation is taken from the parent in
 * onCreateViewHolder, staying null until then.
 */
package com.fennevex.mpartnerdesk.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fennevex.mpartnerdesk.R;
import com.fennevex.mpartnerdesk.bean.SendQueryBean;
import com.fennevex.mpartnerdesk.customercare.SendQueryFragment;

import java.util.ArrayList;
import java.util.List;

import app.sticky.StickyHeaderAdapter;
import app.sticky.list.ItemListAdapter;

public class SendQueryAdapter extends ItemListAdapter<ArrayList<SendQueryBean>, RecyclerView.ViewHolder>
        implements
        StickyHeaderAdapter<RecyclerView.ViewHolder> {

    Context context;
    SendQueryFragment customerCareFragment;
    List<String> headerTitles = new ArrayList<>();


    public SendQueryAdapter(SendQueryFragment customerCareFragment) {
        super();
        this.customerCareFragment = customerCareFragment;
    }


    /**
     * Uses the id of the group's first bean, so groups with the same id share a sticky header; an
     * empty group gives 0.
     */
    @Override
    public long getHeaderId(int position) {

        if (getItem(position).size() > 0)
            return getItem(position).get(0).getId();
        return 0;

    }

    /**
     * Type 1, the last position, inflates the footer button layout and type 0 the card; both are
     * wrapped in a SendQueryHeaderHolder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view = null;
        context = parent.getContext();
        switch (viewType) {
            case 1:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.button_layout, parent, false);
                break;
            case 0:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.cardview_roundlayout, parent, false);
                break;
        }
        holder = new SendQueryHeaderHolder(this, view);
        return holder;
    }

    @SuppressLint("InflateParams")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {


        // The footer reads get(0), so the last item must be a non-empty list.
        if (position == getItemCount() - 1) {
            LinearLayout linearLayout = ((LinearLayout) holder.itemView);
            Button act_footer = linearLayout.findViewById(R.id.btnfooter);
            act_footer.setText(getItem(position).get(0).getBtnName());
            act_footer.setOnClickListener(new SendQueryFooterClickListener(this));
        } else {

            ArrayList<SendQueryBean> bean = getItem(position);
            View inflatedLayout = null;
            TextView textView = null;
            CheckBox checkBox;

            LinearLayout linearLayout = holder.itemView.findViewById(R.id.card_roundview);

            int viewSize = bean.size();
            // Clearing first matters because a recycled card still holds the rows of the group it
            // showed before.
            linearLayout.removeAllViews();
            for (int i = 0; i < viewSize; i++) {
                // Inflated with a null parent, hence the suppressed InflateParams warning; each
                // row and its checkbox are tagged with the folio index i.
                inflatedLayout = LayoutInflater.from(context).inflate(R.layout.requestsoa_item, null);
                inflatedLayout.setTag(i);
                textView = inflatedLayout.findViewById(R.id.txtfoliono);
                textView.setText(String.valueOf(getItem(position).get(i).getFolioNo()));

                checkBox = inflatedLayout.findViewById(R.id.checkbox_folio);
                checkBox.setTag(i);

                View lineview = inflatedLayout.findViewById(R.id.lineview);
                lineview.setVisibility(View.VISIBLE);
                // Every row but the last shows a divider, so a group of 3 has dividers under rows
                // 0 and 1.
                if ((viewSize - 1) == i)
                    lineview.setVisibility(View.GONE);

                // Both listeners get the group position, not the folio index; the row listener
                // also gets this row's checkbox, whose tag holds the index.
                inflatedLayout.setOnClickListener(new SendQueryItemClickListener(this,position,checkBox));

                checkBox.setOnClickListener(new FolioCheckClickListener(this, position));

                // Checked state is restored from the bean on every bind; setChecked does not fire
                // the click listener.
                checkBox.setChecked(getItem(position).get(i).isChecked());

                linearLayout.addView(inflatedLayout);
            }


        }

    }

    @Override
    public int getItemViewType(int position) {

        if (position == getItemCount() - 1) {
            return 1;
        } else return 0;

    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_header, parent, false);
        return new SendQueryListHeaderHolder(this, view);
    }

    /**
     * Shows the first bean's header value in black on the stickey_header colour, using the context
     * captured in onCreateViewHolder.
     */
    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewholder, int position) {
        TextView textView = (TextView) viewholder.itemView;
        textView.setText(String.valueOf(getItem(position).get(0).getHeader()));
        textView.setTextColor(context.getResources().getColor(R.color.black));
        textView.setBackgroundColor(context.getResources().getColor(R.color.stickey_header));
    }

}
