/*
 * Shows help entries as cards, each with a heading and a content text. The list is kept as it was
 * passed in, not copied, so the row count and texts follow that list.
 */
package com.fennevex.mpartnerdesk.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.fennevex.mpartnerdesk.R;
import com.fennevex.mpartnerdesk.bean.HelpBean;

import java.util.List;

public class HelpAdapter extends RecyclerView.Adapter<HelpAdapter.HelpViewHolder> {

    private List<HelpBean> helps;

    /**
     * Each onCreateViewHolder replaces this with the card of the view it has just inflated.
     */
    CardView helpCard;

    public HelpAdapter(List<HelpBean> helps) {
        this.helps = helps;
    }

    @Override
    public int getItemCount() {
        return helps.size();
    }

    @Override
    public void onBindViewHolder(HelpViewHolder viewHolder, int position) {
        // The views are looked up once in HelpViewHolder, so binding only sets the two texts.
        HelpBean helpBean = this.helps.get(position);
        viewHolder.heading.setText(helpBean.getHeading());
        viewHolder.content.setText(helpBean.getContent());
    }

    @Override
    public HelpViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        View cardView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cardview_help, viewGroup, false);
        this.helpCard = cardView.findViewById(R.id.HelpCardView);
        return new HelpViewHolder(cardView);
    }

    /**
     * This is an inner, non-static class, so each holder also keeps a reference to its adapter.
     */
    public class HelpViewHolder extends RecyclerView.ViewHolder {
        TextView content;
        TextView heading;

        public HelpViewHolder(View itemView) {
            super(itemView);
            this.heading = itemView.findViewById(R.id.txtHeading);
            this.content = itemView.findViewById(R.id.txtContent);
        }
    }
}
