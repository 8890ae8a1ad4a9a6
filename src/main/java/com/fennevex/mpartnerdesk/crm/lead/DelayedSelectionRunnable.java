/*
 * Runnable that, when run, sets the owner fragment's lead status spinner to the position captured
 * at construction.
 */
package com.fennevex.mpartnerdesk.crm.lead;

class DelayedSelectionRunnable implements Runnable {
    final AddLeadFragment owner;
    final int position;

    DelayedSelectionRunnable(AddLeadFragment owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void run() {
        this.owner.leadStatusSpinner.setSelection(this.position);
    }
}
