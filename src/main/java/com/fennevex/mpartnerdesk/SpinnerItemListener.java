/*
 * Keeps the form activity's investor code in step with the spinner: each selection maps the chosen
 * position through AppUtils2.getCodeKey and stores the result.
 */
package com.fennevex.mpartnerdesk;

import android.view.View;
import android.widget.AdapterView;

import com.fennevex.mpartnerdesk.common.AppUtils2;

class SpinnerItemListener implements AdapterView.OnItemSelectedListener {

    final FormActivity activity;

    SpinnerItemListener(FormActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view,
                               int position, long id) {

        activity.investorCode = AppUtils2.getCodeKey(position);
    }

    /**
     * Clearing the selection leaves the last investor code in place.
     */
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
