/*
 * Records focus on the bottom banner: gaining focus sets the shared EcardFragment.focusedField to
 * 2, and losing it resets the field to 0.
 */
package com.fennevex.mpartnerdesk.crm.event;

import android.view.View;

class BottomBannerFocusListener implements View.OnFocusChangeListener {
    final EcardFragment ecard;

    BottomBannerFocusListener(EcardFragment ecardFragment) {
        this.ecard = ecardFragment;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            EcardFragment.focusedField = 2;
        } else if (!hasFocus) {
            EcardFragment.focusedField = 0;
        }
    }
}
