/*
 * Feeds a list of CardItem entries to an AdapterView and shows each one as a card with a label, a
 * value and a subtitle. The constructor keeps a reference to the caller's list rather than a copy,
 * so count and rows always reflect that list's current contents.
 */
package com.fennevex.mpartnerdesk.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fennevex.mpartnerdesk.R;
import com.fennevex.mpartnerdesk.model.CardItem;
import com.fennevex.mpartnerdesk.utils.FontFitTextView;

import java.util.ArrayList;

public class AccSipAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<CardItem> items;

    public AccSipAdapter(Context context, ArrayList<CardItem> items) {

        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so row ids cannot tell items apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = convertView;

        // A recycled row is reused and only a null convertView costs an inflation; all three texts
        // are rebound either way, so no values from an earlier item remain.
        if (view == null) {

            LayoutInflater layoutInflater = LayoutInflater.from(context);
            // Passing parent with attachToRoot false lets the card take its layout params from the
            // list without adding it to the parent here.
            view = layoutInflater.inflate(R.layout.cardview_accsip, parent, false);
        }

        CardItem cardItem = items.get(position);

        TextView headerNameTextView = view.findViewById(R.id.headerNameTextView);
        TextView valueTextView = view.findViewById(R.id.valueTextView);
        TextView descriptionTextView = view.findViewById(R.id.descriptionTextView);

        headerNameTextView.setText(cardItem.getLabel());
        valueTextView.setText(cardItem.getValue());
        descriptionTextView.setText(cardItem.getSubtitle());

        return view;
    }
}
