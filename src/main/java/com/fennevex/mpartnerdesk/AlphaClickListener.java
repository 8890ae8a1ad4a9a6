/*
 * Click handler that makes the clicked view fully opaque again by setting its alpha to 1.0.
 */
package com.fennevex.mpartnerdesk;

import android.view.View;

class AlphaClickListener implements View.OnClickListener {
    final IntroActivity activity;

    AlphaClickListener(IntroActivity a) {
        this.activity = a;
    }

    @Override
    public void onClick(View v) {
        v.setAlpha(1.0f);
    }
}
