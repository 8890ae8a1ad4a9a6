/*
 * Removes one row from a SelectedItemsAdapter; in edit mode the removed name is first recorded in
 * AddMeetingFragment.existingFiles.
 */
package com.fennevex.mpartnerdesk.crm;

import android.view.View;

class RemoveItemListener2 implements View.OnClickListener {
    final SelectedItemsAdapter adapter;
    final int position;

    RemoveItemListener2(SelectedItemsAdapter selectedItemsAdapter, int i) {
        this.adapter = selectedItemsAdapter;
        this.position = i;
    }

    public void onClick(View view) {
        if (adapter.action.equalsIgnoreCase("edit")) {
            AddMeetingFragment.existingFiles.add((adapter.items.get(position)).getName());
        }
        adapter.items.remove(position);
        // A full refresh rebinds the rows, giving each close button a listener with its new
        // position.
        adapter.notifyDataSetChanged();
    }
}
