/*
 * Lists meeting participants as name rows with an optional remove button, working directly on the
 * list the caller passed in. Removing a row through RemoveItemListener changes that same list, so
 * the caller sees the removal.
 */
package com.fennevex.mpartnerdesk.crm;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.fennevex.mpartnerdesk.R;
import com.fennevex.mpartnerdesk.bean.DialogBeanParticipant;

import java.util.ArrayList;

public class ParticipantAdapter extends BaseAdapter {

	ArrayList<DialogBeanParticipant> participants;
	private Context context;
	/**
	 * Compared case-insensitively with "show"; any other value hides the remove buttons.
	 */
	private String mode;

	public ParticipantAdapter(Context context,
			ArrayList<DialogBeanParticipant> participants, String mode) {
		this.context = context;
		this.participants = participants;
		this.mode = mode;

	}

	@Override
	public int getCount() {
		return participants.size();
	}

	@Override
	public Object getItem(int position) {
		return participants.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		// Rows are recycled, so the button visibility, click listener and text below are set again
		// on every call.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			vi = inflater.inflate(com.fennevex.mpartnerdesk.R.layout.dialog_item,
					null);
		}
		TextView text = vi.findViewById(R.id.name);

		ImageButton removeItem = vi.findViewById(R.id.close);
		if (mode.equalsIgnoreCase("show")) {
			removeItem.setVisibility(View.VISIBLE);
		} else {
			removeItem.setVisibility(View.GONE);
		}

		// Each call binds a new listener to this row's current position, so a recycled view never
		// keeps a stale index.
		removeItem.setOnClickListener(new RemoveItemListener(this, position));

		// A name that already contains "(" gets the raw nature code appended with no spaces, e.g.
		// "Name (x)" plus "PE" gives "Name (x)(PE)".
		if (participants.get(position).getParticipantName().contains("(")) {
			text.setText((participants.get(position).getParticipantName()
					+ "(" + participants.get(position).getParticipantNature() + ")"));
		} else {
			String natureName = participants.get(position)
					.getParticipantNature();
			// Otherwise PA and PE become words and any other code is shown as it is: "Name" with
			// "PE" gives "Name ( Employee ) ".
			if ("PA".equals(natureName)) {
				natureName = "Partner";
			} else if ("PE".equals(natureName)) {
				natureName = "Employee";
			}
					
			text.setText((participants.get(position).getParticipantName()
					+ " ( " + natureName + " ) "));
		}
		return vi;
	}
}
