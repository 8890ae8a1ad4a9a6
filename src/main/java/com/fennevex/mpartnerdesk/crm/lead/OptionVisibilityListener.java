/*
 * Spinner selection listener that shows or hides the follow-up date field and its label to match
 * the chosen lead status. The selected position indexes a row in the stored lead status combo, and
 * that row's first element is read as the status id.
 */
package com.fennevex.mpartnerdesk.crm.lead;

import android.view.View;
import android.widget.AdapterView;

import com.fennevex.mpartnerdesk.crm.common.CrmPreferences;

import org.json.JSONArray;
import org.json.JSONException;

class OptionVisibilityListener implements AdapterView.OnItemSelectedListener {
    final AddLeadFragment owner;

    OptionVisibilityListener(AddLeadFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // If reading the row's first element throws JSONException, the stack trace is printed and
        // both views keep their current visibility.
        try {
            // Follow-up date fields are only shown for status id "5"
            if ("5".equals(((JSONArray)CrmPreferences.getLeadStatusCombo(this.owner.getActivity()).get(position)).getString(0))) {
                this.owner.followUpDateText.setVisibility(View.VISIBLE);
                this.owner.followUpLabel.setVisibility(View.VISIBLE);
            } else {
                // Any other status id hides both views with GONE, which also takes away their
                // layout space.
                this.owner.followUpDateText.setVisibility(View.GONE);
                this.owner.followUpLabel.setVisibility(View.GONE);
            }
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
