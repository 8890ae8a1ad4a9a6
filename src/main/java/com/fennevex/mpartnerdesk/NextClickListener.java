/*
 * Moves the intro pager forward one page with animation; when the current index is 3, it calls the
 * activity's start-screen route instead of moving.
 */
package com.fennevex.mpartnerdesk;

import android.view.View;

class NextClickListener implements View.OnClickListener {
    final IntroActivity activity;

    NextClickListener(IntroActivity a) {
        this.activity = a;
    }

    @Override
    public void onClick(View v) {
        int cur_pos = this.activity.pager.getCurrentItem();
        if (cur_pos == 3)
            this.activity.routeToStartScreen();
        else
            this.activity.pager.setCurrentItem(cur_pos + 1, true);
    }
}
