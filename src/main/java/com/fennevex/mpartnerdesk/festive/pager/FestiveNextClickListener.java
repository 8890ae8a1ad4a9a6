/*
 * Moves the festive pager one page forward with smooth scrolling on each click; ViewPager clamps
 * the index, so on the last page nothing moves.
 */
package com.fennevex.mpartnerdesk.festive.pager;

import android.view.View;

class FestiveNextClickListener implements View.OnClickListener {

    final FestivePagerFragment fragment;

    FestiveNextClickListener(FestivePagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.viewPager.setCurrentItem(fragment.viewPager.getCurrentItem() + 1, true);
    }
}
