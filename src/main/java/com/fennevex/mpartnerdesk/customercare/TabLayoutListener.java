/*
 * Runs once, after the tab strip's first layout pass, when measured widths are available. It
 * unregisters itself first, then sets the strip's side padding (centering the tabs when centerTabs
 * is set). It also fills in a default scroll offset and marks, scrolls to and selects the tab for
 * the pager's current page.
 */
package com.fennevex.mpartnerdesk.customercare;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;

import com.fennevex.mpartnerdesk.slidingpager.PagerSlidingTabStrip;

class TabLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final PagerSlidingTabStrip tabStrip;

    TabLayoutListener(PagerSlidingTabStrip ptstParam) {
        tabStrip = ptstParam;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void removeLayoutListener() {
        tabStrip.getViewTreeObserver().removeOnGlobalLayoutListener(TabLayoutListener.this);
    }

    @SuppressWarnings("deprecation")
    private void removeLegacyLayoutListener() {
        tabStrip.getViewTreeObserver().removeGlobalOnLayoutListener(TabLayoutListener.this);
    }

    @Override
    public void onGlobalLayout() {
        View mTabContainer = tabStrip.tabsContainer.getChildAt(0);
        // Removing the listener first keeps later layout passes from rerunning this. Versions
        // before Jelly Bean use the older method name, because the newer removal method does not
        // exist there.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            removeLegacyLayoutListener();
        } else {
            removeLayoutListener();
        }

        if (tabStrip.centerTabs == true) {
            // The centering padding is half the spare width. For example, a 1080-wide strip with
            // 600-wide tabs gives 540 - 300 = 240 on each side.
            tabStrip.leftPadding = tabStrip.rightPadding = (tabStrip.getWidth() / 2) - (mTabContainer.getWidth() / 2);
        }

        tabStrip.setPadding(tabStrip.leftPadding, tabStrip.getPaddingTop(), tabStrip.rightPadding,
                            tabStrip.getPaddingBottom());
        // A zero offset is replaced with half the strip width minus the left padding; with the
        // numbers above, 540 - 240 = 300.
        if (tabStrip.scrollOffset == 0) {
            tabStrip.scrollOffset = (tabStrip.getWidth() / 2) - tabStrip.leftPadding;
        }

        tabStrip.currentPositionOffset = 0;
        tabStrip.currentPosition = tabStrip.pager.getCurrentItem();
        // The pager's current item must be a valid child index of tabsContainer, or getChildAt
        // returns null here.
        tabStrip.tabsContainer.getChildAt(tabStrip.currentPosition).setSelected(true);
        tabStrip.scrollToChild(tabStrip.currentPosition, 0);
        tabStrip.selectTab(tabStrip.currentPosition);
    }
}
