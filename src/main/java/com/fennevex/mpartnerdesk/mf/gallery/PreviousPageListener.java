/*
 * Moves the fragment's ViewPager one page back with smooth scrolling; MfFragment attaches it to
 * the left arrow.
 */
package com.fennevex.mpartnerdesk.mf.gallery;

import android.view.View;

class PreviousPageListener implements View.OnClickListener {
    final MfFragment fragment;

    PreviousPageListener(MfFragment homeFragment) {
        fragment = homeFragment;
    }

    @Override
    public void onClick(View view) {
        fragment.viewPager.setCurrentItem(fragment.viewPager.getCurrentItem() - 1, true);
    }
}
