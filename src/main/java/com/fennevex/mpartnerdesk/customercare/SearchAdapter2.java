/*
 * Backs a search dialog's list of investors with a live, filterable view. The constructor keeps
 * the caller's list as items and copies it into allItems. filter rebuilds items from that copy,
 * and getView binds each name with a click listener that reports the tapped row and closes the
 * dialog.
 */
package com.fennevex.mpartnerdesk.customercare;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fennevex.mpartnerdesk.R;
import com.fennevex.mpartnerdesk.common.BaseAppFragment;

import java.util.ArrayList;
import java.util.List;

public class SearchAdapter2 extends BaseAdapter {

    Context context;
    LayoutInflater inflater;
    /**
     * This is the same list object the caller passed in, so filter's clear and add calls also
     * change the caller's list.
     */
    public List<InvesterSearchItem> items = null;
    /**
     * A snapshot taken at construction; later changes to the caller's list are not seen here.
     */
    public ArrayList<InvesterSearchItem> allItems;
    Dialog dialog;

    public SearchAdapter2(Context context, List<InvesterSearchItem> items, BaseAppFragment fragment, Dialog dialog) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(this.context);
        this.allItems = new ArrayList<InvesterSearchItem>();
        this.allItems.addAll(items);
        this.dialog = dialog;
    }

    @SuppressLint("DefaultLocale")
    public void filter(String charText) {
        charText = charText.toLowerCase();
        items.clear();
        if (charText.length() == 0) {
            items.addAll(allItems);
        }
        if (charText.length() > 0) {
            for (InvesterSearchItem wp : allItems) {
                String code = wp.getName().toLowerCase();
                String namecode = wp.getCode();
                String emailcode = wp.getEmail();
                if (code.contains(charText) ) {
                    // Each match is added as a new item built from the original's code, name and
                    // email.
                    InvesterSearchItem nwp = new InvesterSearchItem(
                            namecode,
                            wp.getName(),
                            emailcode);
                    if (!code.contains(charText)) {
                        items.clear();
                    }
                    items.add(nwp);
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View row, ViewGroup parent) {
        ViewHolder holder = null;
        if (row == null) {
            holder = new ViewHolder();
            row = inflater.inflate(R.layout.search_listview_item, null);
            holder.nameText = row.findViewById(R.id.name);
            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }
        holder.nameText.setText(items.get(position).getName());
        // A new listener is made on each bind with the current position, so a recycled row always
        // points at the item it now shows.
        row.setOnClickListener(new SearchItemClickListener2(this, position));

        return row;
    }

    @Override
    public InvesterSearchItem getItem(int arg0) {
        return items.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        // The id is just the position, so ids change whenever filter reorders or removes rows.
        return arg0;
    }

    public class ViewHolder {
        TextView nameText;

    }

}
