/*
 * Registered on the tab strip, it stores the selected page in DashboardFragment.currentPage, the
 * same way the pager listener does, so tab choices survive page rebuilds. The scroll callbacks are
 * empty.
 */
package com.fennevex.mpartnerdesk.dashboard2;

import androidx.viewpager.widget.ViewPager;

class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    final DashboardFragment dashboard;

    TabPageChangeListener(DashboardFragment dashboard) {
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
