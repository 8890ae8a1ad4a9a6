/*
 * Shows MarsItem entries in an AdapterView as cards with a header, a value and an AUM text. A
 * recycled row view is reused when the list offers one, and all three texts are rebound every
 * time.
 */
package com.fennevex.mpartnerdesk.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fennevex.mpartnerdesk.R;
import com.fennevex.mpartnerdesk.model.MarsItem;

import java.util.ArrayList;

public class MarsAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<MarsItem> items;

    public MarsAdapter(Context context, ArrayList<MarsItem> items) {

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
        // The position doubles as the row id, so ids are unique within the list but change when
        // items move.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = convertView;

        // Every row shares cardview_mars, so any recycled convertView fits and inflation happens
        // only when none is supplied.
        if (view == null) {

            LayoutInflater layoutInflater = LayoutInflater.from(context);
            view = layoutInflater.inflate(R.layout.cardview_mars, parent, false);
        }

        TextView marsHeaderTextView = view.findViewById(R.id.marsHeaderTextView);
        TextView marsValueTextView = view.findViewById(R.id.marsValueTextView);
        TextView marsAUMTextView = view.findViewById(R.id.marsAUMTextView);

        MarsItem item = items.get(position);

        marsHeaderTextView.setText(item.getHeader());
        marsValueTextView.setText(item.getValue());
        marsAUMTextView.setText(item.getAum());

        return view;
    }
}
