/*
 * Keeps the festive title and arrows in step with the pager: each selected position picks that
 * image's title and recomputes arrow visibility from the image count, while scroll callbacks do
 * nothing.
 */
package com.fennevex.mpartnerdesk.festive.pager;

import androidx.viewpager.widget.ViewPager;

class FestivePageChangeListener implements ViewPager.OnPageChangeListener {

    final FestivePagerFragment fragment;

    FestivePageChangeListener(FestivePagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        fragment.titleLabel.setText(fragment.festive.getIMAGE().get(position).getTITLE());
        fragment.updateArrowVisibility(position, fragment.festive.getIMAGE().size());
    }

    @Override public void onPageScrolled(int p, float o, int px) {}
    @Override public void onPageScrollStateChanged(int state) {}
}
