/*
 * List adapter that shows SelectedItem names in dialog rows, optionally with a close button that
 * removes the row from the shared list.
 */
package com.fennevex.mpartnerdesk.crm;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.fennevex.mpartnerdesk.R;

import java.util.ArrayList;

public class SelectedItemsAdapter extends BaseAdapter {
	private Context context;
	/**
	 * The same list object the caller passed in, so removals made here change the caller's list
	 * too.
	 */
	ArrayList<SelectedItem> items;
	private String mode; // show or hide
	/**
	 * Compared case-insensitively with edit by RemoveItemListener2.
	 */
	String action;

	public SelectedItemsAdapter(Context context, ArrayList<SelectedItem> items, String mode, String action) {
		this.context = context;
		this.items = items;
		this.mode = mode;
		this.action = action;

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
		// The row position doubles as the id, so ids shift after a removal.
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Inflates a new row only when no recycled row is given.
		if (convertView == null) {
			LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = mInflater.inflate(R.layout.dialog_item, null);
		}

		TextView name = convertView.findViewById(R.id.name);
		ImageButton closeButton = convertView.findViewById(R.id.close);

		// Any mode other than show, compared case-insensitively, hides the button.
		if (mode.equalsIgnoreCase("show")) {
			closeButton.setVisibility(View.VISIBLE);
		} else {
			closeButton.setVisibility(View.GONE);
		}

		// A new listener on every bind keeps the captured position matching the row this view now
		// shows.
		closeButton.setOnClickListener(new RemoveItemListener2(this, position));

		name.setText(items.get(position).getName());
		return convertView;
	}
}
