/*
 * Keeps the magazine title in step with the pager. Each selected page index looks up the matching
 * IMAGE's month in the fragment's magazineResponse, and the scroll callbacks do nothing. It reads
 * the fragment's package-private fields, so it relies on onResult having filled magazineResponse
 * first.
 */
package com.fennevex.mpartnerdesk.magazine;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager page-change listener that updates the magazine title.
 */
class MagazinePageChangeListener implements ViewPager.OnPageChangeListener {

    private final MagazineFragment fragment;

    MagazinePageChangeListener(final MagazineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrollStateChanged(int pageIndex) {
        // No-op.
    }

    @Override
    public void onPageSelected(int pageIndex) {
        fragment.titleText.setText(
                fragment.magazineResponse.getNEWS()
                        .getIMAGE()[pageIndex]
                        .getMonth());
    }

    @Override
    public void onPageScrolled(int pageIndex, float positionOffset, int positionOffsetPixels) {
        // No-op.
    }
}
