/*
 * Runnable posted by SchemeWiseValuationFragment.setupListeners that attaches
 * InvestorSelectListener to the investor spinner once the UI thread runs it.
 */
package com.fennevex.mpartnerdesk.valuation;

class InvestorSpinnerSetup implements Runnable {
    final SchemeWiseValuationFragment fragment;

    InvestorSpinnerSetup(SchemeWiseValuationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.investorSpinner.setOnItemSelectedListener(new InvestorSelectListener(this));
    }
}
