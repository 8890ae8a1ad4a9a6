/*
 * Moves the fragment's pager back one page with smooth scrolling. On the first page, ViewPager
 * clamps the index to 0, so the click has no effect.
 */
package com.fennevex.mpartnerdesk.magazine;

import android.view.View;

/**
 * Click listener for the previous page arrow.
 */
class PreviousPageClickListener implements View.OnClickListener {

    private final MagazineFragment fragment;

    PreviousPageClickListener(final MagazineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.magazinePager.setCurrentItem(fragment.magazinePager.getCurrentItem() - 1, true);
    }
}
