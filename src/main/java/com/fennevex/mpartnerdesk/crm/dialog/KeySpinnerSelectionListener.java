/*
 * Stores the key of the picked SetKeyValue item in the form's newStatus field. The spinner must
 * hold SetKeyValue items or the cast fails, and clearing the selection leaves newStatus unchanged.
 */
package com.fennevex.mpartnerdesk.crm.dialog;

import android.view.View;
import android.widget.AdapterView;

import com.fennevex.mpartnerdesk.bean.SetKeyValue;

class KeySpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
    private final CrmTaskFormFragment fragment;

    KeySpinnerSelectionListener(CrmTaskFormFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        SetKeyValue dataO = (SetKeyValue) adapterView.getItemAtPosition(i);
        fragment.newStatus = dataO.getKey();
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
