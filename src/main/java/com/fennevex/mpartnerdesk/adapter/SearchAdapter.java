/*
 * Backs a searchable list shown in a dialog. The constructor keeps the caller's list as the
 * visible items and copies it into allItems. filter rebuilds the visible list from that copy, and
 * getView draws the names with recycled views. Each row's click is handled by
 * SearchItemClickListener, which stores the choice and closes the dialog.
 */
package com.fennevex.mpartnerdesk.adapter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fennevex.mpartnerdesk.R;
import com.fennevex.mpartnerdesk.bean.SearchBean;
import com.fennevex.mpartnerdesk.common.BaseAppFragment;

import java.util.ArrayList;
import java.util.List;

public class SearchAdapter extends BaseAdapter {

    Context context;

    Dialog dialog;

    LayoutInflater inflater;

    public List<SearchBean> items = null;

    /**
     * Unfiltered copy taken once in the constructor; filter reads from it but never changes it.
     */
    public ArrayList<SearchBean> allItems;

    public SearchAdapter(Context context,
                         List<SearchBean> listItems,
                         BaseAppFragment baseAppFragment,
                         Dialog dialog) {
        this.context = context;
        // items is the caller's own list object, so filter clears and refills the list the caller
        // passed in.
        this.items = listItems;
        inflater = LayoutInflater.from(this.context);
        allItems = new ArrayList<>();
        allItems.addAll(listItems);
        this.dialog = dialog;
    }



    /**
     * Case-insensitive substring match on names. With "Alpha" and "Beta" and the input "AL", the
     * text becomes "al" and only a new bean for Alpha is kept. An empty input restores every item.
     */
    @SuppressLint("DefaultLocale")
    public void filter(String charText) {
        charText = charText.toLowerCase();
        items.clear();
        if (charText.length() == 0) {
            items.addAll(allItems);
        }
        if (charText.length() > 0) {

            for (SearchBean bb : allItems) {
                String name = bb.getName()
                        .toLowerCase();
                String id = bb.getGroupId();
                if (name.contains(charText)) {
                    SearchBean bean = new SearchBean(
                            id, bb.getName());
                    if (!name.contains(charText)) {
                        items.clear();
                    }

                    items.add(bean);

                }
            }

        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public SearchBean getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position,
                        View view,
                        ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();

            // Inflated without a parent, so layout params from the parent are not applied to the
            // row.
            view = inflater
                    .inflate(R.layout.search_listview_item, null);
            holder.nameView = view.findViewById(R.id.name);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view
                    .getTag();
        }

        holder.nameView.setText(items.get(
                position)
                .getName());

        // A new listener is set on every bind so that its stored position matches the row this
        // recycled view now shows.
        view.setOnClickListener(new SearchItemClickListener(this, position));

        return view;
    }

    public class ViewHolder {

        TextView nameView;

    }
}
