/*
 * Moves the intro pager back one page with an animated scroll by setting the current item one
 * lower.
 */
package com.fennevex.mpartnerdesk;

import android.view.View;

class PreviousClickListener implements View.OnClickListener {
    final IntroActivity activity;

    PreviousClickListener(IntroActivity a) {
        this.activity = a;
    }

    @Override
    public void onClick(View v) {
        this.activity.pager.setCurrentItem(this.activity.pager.getCurrentItem() - 1, true);
    }
}
