/*
 * Moves the fragment's ViewPager one page forward with smooth scrolling; MfFragment attaches it to
 * the right arrow.
 */
package com.fennevex.mpartnerdesk.mf.gallery;

import android.view.View;

class NextPageListener implements View.OnClickListener {
    final MfFragment fragment;

    NextPageListener(MfFragment homeFragment) {
        fragment = homeFragment;
    }

    @Override
    public void onClick(View view) {
        fragment.viewPager.setCurrentItem(fragment.viewPager.getCurrentItem() + 1, true);
    }
}
