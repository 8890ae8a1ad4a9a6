/*
 * A click listener whose onClick does nothing, so clicks on its view have no effect.
 */
package com.fennevex.mpartnerdesk.customercare;

import android.view.View;
import android.view.View.OnClickListener;

class EmptyClickListener implements OnClickListener {
    @Override
    public void onClick(View view) {
    }
}
