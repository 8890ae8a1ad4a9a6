package com.fennevex.mpartnerdesk.magazine;

import android.view.View;

/**
 * Click listener for the close button of the partner list dialog.
 */
class ReloadClickListener implements View.OnClickListener {

    private final PartnerListDialogFragment owner;

    ReloadClickListener(final PartnerListDialogFragment owner) {
        this.owner = owner;
    }

    /**
     * Attached to closeButton by PartnerListDialogFragment.bindViews; it only delegates to the
     * owning fragment.
     */
    @Override
    public void onClick(View view) {
        owner.dismiss();
    }
}
