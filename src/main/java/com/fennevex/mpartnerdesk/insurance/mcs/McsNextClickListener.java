/*
 * Moves the insurance content pager one page forward, animated, on each click, reaching the pager
 * through the fragment's package-private field.
 */
package com.fennevex.mpartnerdesk.insurance.mcs;

import android.view.View;

class McsNextClickListener implements View.OnClickListener {

    final InsuranceMcsFragment fragment;

    McsNextClickListener(InsuranceMcsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.viewPager.setCurrentItem(fragment.viewPager.getCurrentItem() + 1, true);
    }
}
