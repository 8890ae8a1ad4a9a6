/*
 * Filter that never narrows the list: for any non-null constraint it reports all of the adapter's
 * items, and a null constraint leaves the count at 0.
 */
package com.fennevex.mpartnerdesk.crm;

import android.widget.Filter;

class SearchFilter extends Filter {
	final SearchAdapter adapter;

	SearchFilter(SearchAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	@Override
	protected FilterResults performFiltering(CharSequence constraint) {
		FilterResults results = new FilterResults();
		if (constraint != null) {
			results.values = adapter.items;
			results.count = adapter.items.size();
		}
		return results;
	}

	@Override
	protected void publishResults(CharSequence constraint, FilterResults results) {
		// A count above zero refreshes the adapter; an empty list or a null constraint invalidates
		// it.
		if (results != null && results.count > 0) {
			adapter.notifyDataSetChanged();
		} else {
			adapter.notifyDataSetInvalidated();
		}
	}

}
