/*
 * Runnable that selects the owner's activity spinner one item past the stored position, so
 * position 2 selects item 3.
 */
package com.fennevex.mpartnerdesk.crm.lead;

class DelayedSpinnerNextRunnable implements Runnable {
    final AddLeadFragment owner;
    final int position;

    DelayedSpinnerNextRunnable(AddLeadFragment owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void run() {
        this.owner.activitySpinner.setSelection(this.position + 1);
    }
}
