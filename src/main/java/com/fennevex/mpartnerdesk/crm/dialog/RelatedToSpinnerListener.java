/*
 * On each pick, stores the item's key in participantFor, then shows either the guest row or the
 * related row of the task form.
 */
package com.fennevex.mpartnerdesk.crm.dialog;

import android.view.View;
import android.widget.AdapterView;

import com.fennevex.mpartnerdesk.bean.SetKeyValue;

class RelatedToSpinnerListener implements AdapterView.OnItemSelectedListener {
    private final CrmTaskFormFragment fragment;

    RelatedToSpinnerListener(CrmTaskFormFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        SetKeyValue dataO = (SetKeyValue) adapterView.getItemAtPosition(i);
        fragment.participantFor = dataO.getKey();
        // The row follows the nature spinner's current text, not the item just picked, and only an
        // exact "Guest" shows the guest row.
        String nature = fragment.participantNatureSpinner.getSelectedItem().toString();
        if("Guest".equals(nature)) {
            fragment.relatedRow.setVisibility(View.GONE);
            fragment.guestRow.setVisibility(View.VISIBLE);
        } else {
            fragment.guestRow.setVisibility(View.GONE);
            fragment.relatedRow.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
