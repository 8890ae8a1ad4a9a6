/*
 * Records focus on the top banner: gaining focus sets EcardFragment.focusedField to 1, and losing
 * it resets the field to 0 for setTextAlignment.
 */
package com.fennevex.mpartnerdesk.crm.event;

import android.view.View;

class TopBannerFocusListener implements View.OnFocusChangeListener {
    final EcardFragment ecard;

    TopBannerFocusListener(EcardFragment ecardFragment) {
        this.ecard = ecardFragment;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            EcardFragment.focusedField = 1;
        } else if (!hasFocus) {
            EcardFragment.focusedField = 0;
        }
    }
}
