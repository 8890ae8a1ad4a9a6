/*
 * Backs a dialog list of investor search items. allItems keeps a full copy taken at construction,
 * and filter rebuilds the shown items list in place from it by case-insensitive name match. Each
 * bound row gets a SearchItemClickListener that reads items by position and dismisses the dialog.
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

public class SearchAdapter extends BaseAdapter {

	public  List<InvesterSearchItem> items = null;
	Context context;
	LayoutInflater inflater;
	Dialog dialog;
	public  ArrayList<InvesterSearchItem> allItems;
	public SearchAdapter(Context context,List<InvesterSearchItem> items, BaseAppFragment baseAppFragment, Dialog dialog) {
		this.context = context;
		// items is the caller's list itself, so filter clearing and refilling it changes the
		// caller's list too.
		this.items = items;
		this.inflater = LayoutInflater.from(this.context);
		this.allItems = new ArrayList<InvesterSearchItem>();
		// This copy is the source for every later filter, so items added to the shown list after
		// construction are not included in it.
		this.allItems.addAll(items);
		this.dialog = dialog;
	}

	@SuppressLint("DefaultLocale") 
	public void filter(String charText) {
		charText = charText.toLowerCase();
		this.items.clear();
		if (charText.length() == 0) {
			this.items.addAll(allItems);
		} 
		if (charText.length() > 0)  {
			for (InvesterSearchItem wp : allItems) {
				
				String invesName = wp.getName().toLowerCase();
				String invesCode = wp.getCode();
				String invesEmail = wp.getEmail();
				if(invesName.contains(charText))
				{
					InvesterSearchItem obj = new InvesterSearchItem(invesCode, wp.getName(), invesEmail);
					if(! invesName.contains(charText)) this.items.clear();
					this.items.add(obj);
				}	
			}
		}

		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return this.items.size();
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null)
		{
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.search_listview_item, null);

			viewHolder.nameText = convertView.findViewById(R.id.name);
			convertView.setTag(viewHolder);
		}
		else
		{
			viewHolder = (ViewHolder) convertView.getTag();
		}

		viewHolder.nameText.setText(items.get(position).getName());
		// A listener is created on each bind, so a recycled row always reports the position it is
		// currently showing.
		convertView.setOnClickListener(new SearchItemClickListener(this, position));

		return convertView;
	}	
	
	public class ViewHolder
	{
		TextView nameText;
	}

	@Override
	public InvesterSearchItem getItem(int position) {
		
		return this.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		
		// Positions double as ids, so ids change whenever filter reorders or shrinks the list.
		return position;
	}

}
