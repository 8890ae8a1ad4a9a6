/*
 * Makes the bottom banner the alignment target on every touch: it passes the event to the view
 * itself, sets focusedField to 2, and consumes the touch.
 */
package com.fennevex.mpartnerdesk.crm.event;

import android.view.MotionEvent;
import android.view.View;

class CardTouchListener implements View.OnTouchListener {
    final EcardFragment ecard;

    CardTouchListener(EcardFragment ecardFragment) {
        this.ecard = ecardFragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        v.onTouchEvent(event);
        EcardFragment.focusedField = 2;
        return true;
    }
}
