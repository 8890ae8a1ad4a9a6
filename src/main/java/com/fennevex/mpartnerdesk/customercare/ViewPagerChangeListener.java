/*
 * Keeps CustomerCareFragment in step with page changes. On each selection it hides the keyboard
 * and stores the index in selectedTab, which SlideRowClickListener later reads. It also resets the
 * arrow to point up.
 */
package com.fennevex.mpartnerdesk.customercare;

import androidx.viewpager.widget.ViewPager;

import com.fennevex.mpartnerdesk.R;

class ViewPagerChangeListener implements ViewPager.OnPageChangeListener {
    final CustomerCareFragment fragment;

    ViewPagerChangeListener(CustomerCareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // No-op
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // No-op
    }

    @Override
    public void onPageSelected(int position) {
        fragment.hideKeyboard();
        fragment.selectedTab = position;
        // Every selection starts with the arrow up, matching what the adapters set when they build
        // a page.
        fragment.arrowImage.setImageDrawable(fragment.getResources().getDrawable(R.drawable.arrow_up));
    }
}
