/*
 * Confirm-button handler for the event picker dialog. It rebuilds the fragment's chosen events
 * from the positions checked in DialogLeadProductAdapter, shows their count on the filter label
 * and closes the dialog.
 */
package com.fennevex.mpartnerdesk.eventcalendar;

import android.app.Dialog;
import android.view.View;

import com.fennevex.mpartnerdesk.adapter.DialogLeadProductAdapter;
import com.fennevex.mpartnerdesk.bean.DialogLeadProduct;
import com.fennevex.mpartnerdesk.bean.eventcalendar.EventNameObject;

import java.util.ArrayList;

class EventProductSelectListener implements View.OnClickListener {
    final EventListFragment fragment;
    final ArrayList products;
    final Dialog dialog;
    /**
     * Set while scanning for a repeated product id and reset after each skipped entry, so it is
     * false at the start of every position.
     */
    boolean duplicateFound;

    EventProductSelectListener(EventListFragment fragment, ArrayList products, Dialog dialog) {
        this.fragment = fragment;
        this.products = products;
        this.dialog = dialog;
        duplicateFound = false;
    }

    @Override
    public void onClick(View v) {
        fragment.selectedEvents.clear();
        // With nothing checked, the chosen list stays empty and the label is left as it was.
        if (DialogLeadProductAdapter.selectedPositions.size() > 0) {
            for (int i = 0; i < DialogLeadProductAdapter.selectedPositions.size(); i++) {
                DialogLeadProduct model = (DialogLeadProduct) products.get(DialogLeadProductAdapter.selectedPositions.get(i));
                // Linear scan of the events added so far. If positions 0 and 3 both carry id 12,
                // only one event is added and the label reads "1 Event(s) ".
                for (int j = 0; j < fragment.selectedEvents.size(); j++) {
                    if (model.getProductId().equals(fragment.selectedEvents.get(j).getNE_EVENT_ID())) {
                        duplicateFound = true;
                        break;
                    }
                }
                if (!duplicateFound) {
                    fragment.selectedEvents.add(new EventNameObject(model.getProductId(), model.getProductName()));
                } else
                    duplicateFound = false;
            }
            fragment.selectEventView.setText(fragment.selectedEvents.size() + " Event(s) ");
        }
        dialog.dismiss();
    }
}
