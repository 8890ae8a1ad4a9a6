/*
 * Adapter for participant search results, kept in its own items list instead of ArrayAdapter's
 * storage. Each row shows the participant name followed by the nature in brackets.
 */
package com.fennevex.mpartnerdesk.crm;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.fennevex.mpartnerdesk.R;
import com.fennevex.mpartnerdesk.bean.SearchDialogBean;

import java.util.ArrayList;

public class SearchAdapter extends ArrayAdapter<SearchDialogBean> implements
		Filterable {
	private Context context;
	private int resourceId;
	ArrayList<SearchDialogBean> items;

	public SearchAdapter(Context context, int resourceId) {
		super(context, resourceId);
		this.context = context;
		this.resourceId = resourceId;
		items = new ArrayList<SearchDialogBean>();
	}

	/**
	 * Sized from items, so the list ignores ArrayAdapter's internal list.
	 */
	public int getCount() {
		return items.size();
	}

	public Filter getFilter() {
		Filter listFilter = new SearchFilter(this);
		return listFilter;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			final LayoutInflater layoutInflater = LayoutInflater.from(parent
					.getContext());
			convertView = layoutInflater.inflate(R.layout.participant_row_item,
					parent, false);
		}
		// For name "X" and nature "Lead" the row reads "X(Lead)", with no space before the
		// bracket.
		final TextView customerTypeView = (TextView) convertView
				.findViewById(R.id.lblParticipantNameSearch);
		customerTypeView.setText(getItem(position).getParticipantName() + "("
				+ getItem(position).getParticipantNature() + ")");
		return convertView;
	}

	/**
	 * Replaces the contents without notifying; SearchFilter.publishResults sends the notification.
	 */
	public void setItems(ArrayList<SearchDialogBean> gridNamesList) {
		items.clear();
		items.addAll(gridNamesList);
	}

	@Override
	public SearchDialogBean getItem(int position) {
		return items.get(position);
	}
}
