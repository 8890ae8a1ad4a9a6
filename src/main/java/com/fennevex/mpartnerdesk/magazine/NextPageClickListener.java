/*
 * Advances the fragment's pager by one page with smooth scrolling. On the last page, ViewPager
 * clamps the index, so the click has no effect.
 */
package com.fennevex.mpartnerdesk.magazine;

import android.view.View;

/**
 * Click listener for the next page arrow.
 */
class NextPageClickListener implements View.OnClickListener {

    private final MagazineFragment fragment;

    NextPageClickListener(final MagazineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.magazinePager.setCurrentItem(fragment.magazinePager.getCurrentItem() + 1, true);
    }
}
