/*
 * Removes one participant from the adapter's list when a row's remove button is tapped, then
 * redraws the list.
 */
package com.fennevex.mpartnerdesk.crm;

import android.view.View;

class RemoveItemListener implements View.OnClickListener {
	final ParticipantAdapter adapter;
	final int position;

	RemoveItemListener(ParticipantAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// The index was captured when the row was bound; getView binds a new listener on each
		// redraw, so the indices stay in line after a removal.
		adapter.participants.remove(this.position);
		adapter.notifyDataSetChanged();

	}
}
