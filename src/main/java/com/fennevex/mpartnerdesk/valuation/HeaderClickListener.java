/*
 * Click handler that flips the SchemeWiseValuationFragment header between expanded and collapsed
 * through toggleHeader on each tap.
 */
package com.fennevex.mpartnerdesk.valuation;

import android.view.View;

class HeaderClickListener implements View.OnClickListener {
    final SchemeWiseValuationFragment fragment;

    HeaderClickListener(SchemeWiseValuationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.toggleHeader();
    }
}
