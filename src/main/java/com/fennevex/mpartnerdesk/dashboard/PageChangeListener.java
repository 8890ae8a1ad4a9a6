/*
 * ViewPager listener, holding a MutualFundFragment reference, that writes each newly selected page
 * index into the shared AppUtils2.spareCounter. Its scroll callbacks do nothing.
 */
package com.fennevex.mpartnerdesk.dashboard;

import androidx.viewpager.widget.ViewPager;

import com.fennevex.mpartnerdesk.common.AppUtils2;

class PageChangeListener implements ViewPager.OnPageChangeListener {

    final MutualFundFragment fragment;

    PageChangeListener(MutualFundFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrollStateChanged(int value) { }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

    @Override
    public void onPageSelected(int index) {
        // Overwritten on every selection, so the counter holds the latest zero-based page index.
        AppUtils2.spareCounter = index;
    }
}
