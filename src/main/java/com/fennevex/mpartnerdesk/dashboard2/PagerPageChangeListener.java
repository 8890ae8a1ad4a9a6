/*
 * Copies the pager's selected page into the static DashboardFragment.currentPage, so later page
 * rebuilds can restore that tab. The scroll callbacks do nothing.
 */
package com.fennevex.mpartnerdesk.dashboard2;

import androidx.viewpager.widget.ViewPager;

class PagerPageChangeListener implements ViewPager.OnPageChangeListener {
    final DashboardFragment dashboard;

    PagerPageChangeListener(DashboardFragment dashboard) {
        this.dashboard = dashboard;
    }

    @Override
    public void onPageScrolled(int position, float flag, int scrollPosition) {

    }

    @Override
    public void onPageSelected(int position) {
        DashboardFragment.currentPage = position;
    }

    @Override
    public void onPageScrollStateChanged(int position) {

    }
}
