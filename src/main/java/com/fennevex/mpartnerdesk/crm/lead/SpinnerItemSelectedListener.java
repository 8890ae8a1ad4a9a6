/*
 * Selection listener that hides the activity spinner and the reference field on every selection,
 * then calls applyFieldRule with the position shifted down by one for any non-placeholder entry.
 */
package com.fennevex.mpartnerdesk.crm.lead;

import android.view.View;
import android.widget.AdapterView;

class SpinnerItemSelectedListener implements AdapterView.OnItemSelectedListener {
    final AddLeadFragment owner;

    SpinnerItemSelectedListener(AddLeadFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        this.owner.activitySpinner.setVisibility(View.GONE);
        this.owner.referenceEdit.setVisibility(View.GONE);
        // Position 0 is the placeholder entry
        if (position != 0) {
            try {
                // Example: position 3 applies rule 2; any exception is printed and both views stay
                // hidden.
                this.owner.applyFieldRule(position - 1);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
