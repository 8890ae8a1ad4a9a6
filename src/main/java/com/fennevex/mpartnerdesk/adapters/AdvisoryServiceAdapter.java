/*
 * Binds AdvisoryItem entries to RecyclerView cards, each with a title, three values and six
 * descriptions. All cards share one layout and one view type. onCreateViewHolder inflates that
 * layout and marks the holder non-recyclable. onBindViewHolder then fills the texts, recolours the
 * title and underline for positions 1 and 2, and changes description margins on the card whose
 * title equals the biu_campaigns string.
 */
package com.fennevex.mpartnerdesk.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.fennevex.mpartnerdesk.R;
import com.fennevex.mpartnerdesk.model.AdvisoryItem;

import java.util.ArrayList;

public class AdvisoryServiceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private ArrayList<AdvisoryItem> items;
    /**
     * Holds the view most recently inflated in onCreateViewHolder; each new holder overwrites it.
     */
    private View currentView;

    public AdvisoryServiceAdapter(Context context, ArrayList<AdvisoryItem> items) {

        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        currentView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cardview_advisoryservice, viewGroup, false);
        RecyclerView.ViewHolder holder = new AdvisoryViewHolder(this, currentView);
        // With recycling off, a holder is not put back in the pool for another position, so
        // colours and margins set in one bind do not carry over to other cards.
        holder.setIsRecyclable(false);
        return holder;
    }

    @Override
    public int getItemViewType(int position) {

        // One layout serves every card, so a single view type is reported.
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        AdvisoryItem item = items.get(position);

        TextView advisoryHeaderTextView = viewHolder.itemView.findViewById(R.id.advisoryHeaderTextView);
        View underLineView = viewHolder.itemView.findViewById(R.id.underLineView);

        // The header colour depends on the card's position; other positions keep the default
        switch (position) {

            // Position 1 gets red_52 for both the title text and the underline, and position 2
            // gets purple_100 for the same pair; position 0 and all later positions keep the
            // layout's colours.
            case 1:
                advisoryHeaderTextView.setTextColor(ContextCompat.getColor(context, R.color.red_52));
                underLineView.setBackgroundColor(ContextCompat.getColor(context, R.color.red_52));
                break;

            case 2:
                advisoryHeaderTextView.setTextColor(ContextCompat.getColor(context, R.color.purple_100));
                underLineView.setBackgroundColor(ContextCompat.getColor(context, R.color.purple_100));
                break;
        }

        advisoryHeaderTextView.setText(item.getTitle());

        ((TextView) viewHolder.itemView.findViewById(R.id.fNValue1TextView)).setText(item.getValue1());
        ((TextView) viewHolder.itemView.findViewById(R.id.fNValue2TextView)).setText(item.getValue2());
        ((TextView) viewHolder.itemView.findViewById(R.id.fNValue3TextView)).setText(item.getValue3());

        ((TextView) viewHolder.itemView.findViewById(R.id.fNDesc1TextView)).setText(item.getDesc1());
        ((TextView) viewHolder.itemView.findViewById(R.id.fNDesc2TextView)).setText(item.getDesc2());
        ((TextView) viewHolder.itemView.findViewById(R.id.fNDesc3TextView)).setText(item.getDesc3());
        ((TextView) viewHolder.itemView.findViewById(R.id.fNDesc4TextView)).setText(item.getDesc4());
        ((TextView) viewHolder.itemView.findViewById(R.id.fNDesc5TextView)).setText(item.getDesc5());
        ((TextView) viewHolder.itemView.findViewById(R.id.fNDesc6TextView)).setText(item.getDesc6());

        // The title is compared with the string resource, so the match follows whatever text that
        // resource resolves to on the device; the item's title must be non-null here.
        if (item.getTitle().equals(context.getResources().getString(R.string.biu_campaigns))) {

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Margins are in pixels: fNDesc2 and fNDesc4 share one params object with a 20 px top
            // margin, and fNDesc6 gets 25 px. These params replace the views' own, so their width
            // and height also become WRAP_CONTENT.
            layoutParams.setMargins(0, 20, 0, 0);

            LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams1.setMargins(0, 25, 0, 0);

            ((TextView) viewHolder.itemView.findViewById(R.id.fNDesc2TextView)).setLayoutParams(layoutParams);
            ((TextView) viewHolder.itemView.findViewById(R.id.fNDesc4TextView)).setLayoutParams(layoutParams);
            ((TextView) viewHolder.itemView.findViewById(R.id.fNDesc6TextView)).setLayoutParams(layoutParams1);
        }

    }

}
