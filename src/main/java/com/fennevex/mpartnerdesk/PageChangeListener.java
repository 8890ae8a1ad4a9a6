/*
 * Keeps the intro screen's controls in step with the pager's selected page: it hides the back
 * button on page 0, highlights the matching indicator dot, and shows a done icon on the next
 * button at page 3.
 */
package com.fennevex.mpartnerdesk;

import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {
    final IntroActivity activity;

    PageChangeListener(IntroActivity a) {
        this.activity = a;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int index) {
        if (index == 0) {
            activity.backButton.setVisibility(View.GONE);
        } else {
            activity.backButton.setVisibility(View.VISIBLE);
        }

        // Every dot is reset to grey first so only the selected dot ends up black; dotViews needs
        // an entry for every page index.
        for (int i = 0; i < activity.dotViews.length; i++) {
            activity.dotViews[i].setImageResource(R.drawable.introduction_dot_transparent_grey);
        }

        activity.dotViews[index].setImageResource(R.drawable.introduction_dot_black);

        // Index 3 matches the check in NextClickListener, where the same button leaves the intro
        // instead of advancing.
        if (index == 3) {
            activity.nextButton.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.introduction_ic_done));
        } else {
            activity.nextButton.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.introduction_ic_arrow_next));
        }
    }
}
