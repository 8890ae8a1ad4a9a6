/*
 * A click listener bound to one tab index. A click moves the strip's pager to that page, so each
 * tab needs its own instance carrying its position.
 */
package com.fennevex.mpartnerdesk.customercare;

import android.view.View;
import android.view.View.OnClickListener;

import com.fennevex.mpartnerdesk.slidingpager.PagerSlidingTabStrip;

class TabClickListener implements OnClickListener {
    TabClickListener(final PagerSlidingTabStrip tabStrip, final int i) {
        this.tabStrip = tabStrip;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        tabStrip.pager.setCurrentItem(position);
    }

    final PagerSlidingTabStrip tabStrip;
    final int position;
}
