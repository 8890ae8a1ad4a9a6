/*
 * Moves the festive pager one page back with smooth scrolling on each click; ViewPager clamps the
 * index, so on page 0 nothing moves.
 */
package com.fennevex.mpartnerdesk.festive.pager;

import android.view.View;

class FestivePrevClickListener implements View.OnClickListener {

    final FestivePagerFragment fragment;

    FestivePrevClickListener(FestivePagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.viewPager.setCurrentItem(fragment.viewPager.getCurrentItem() - 1, true);
    }
}
