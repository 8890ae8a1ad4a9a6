/*
 * Handles a pick in the investor spinner by setting the fragment's investor code and name and then
 * reloading the valuation report for that investor.
 */
package com.fennevex.mpartnerdesk.valuation;

import android.view.View;
import android.widget.AdapterView;

import com.fennevex.mpartnerdesk.common.AppUtils2;

class InvestorSelectListener implements AdapterView.OnItemSelectedListener {
    final InvestorSpinnerSetup setupRunnable;

    InvestorSelectListener(InvestorSpinnerSetup setupRunnable) {
        this.setupRunnable = setupRunnable;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The first entry falls back to the investor passed in the arguments
        if (position == 0) {
            setupRunnable.fragment.investorCode = setupRunnable.fragment.getArguments().getString("INVESTOR_CODE");
            setupRunnable.fragment.investorName = setupRunnable.fragment.getArguments().getString("INVESTOR_NAME");
        } else {
            // Other positions are turned into a code and a display name through AppUtils2 lookups
            // keyed by position.
            setupRunnable.fragment.investorCode = AppUtils2.getCodeKey(position);
            setupRunnable.fragment.investorName = AppUtils2.getCodeValue(position);
        }
        // Every selection, position 0 included, sends a fresh report request.
        setupRunnable.fragment.loadReport();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
