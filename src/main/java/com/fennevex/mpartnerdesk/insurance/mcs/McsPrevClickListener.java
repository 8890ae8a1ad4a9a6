/*
 * Moves the insurance content pager one page back, animated, on each click, reaching the pager
 * through the fragment's package-private field.
 */
package com.fennevex.mpartnerdesk.insurance.mcs;

import android.view.View;

class McsPrevClickListener implements View.OnClickListener {

    final InsuranceMcsFragment fragment;

    McsPrevClickListener(InsuranceMcsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.viewPager.setCurrentItem(fragment.viewPager.getCurrentItem() - 1, true);
    }
}
