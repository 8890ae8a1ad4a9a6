package com.fennevex.mpartnerdesk.crm.lead;

/**
 * When run, it selects an entry in AddLeadFragment's source-type spinner one place after the given
 * index; for example, index 0 selects item 1, which skips the spinner's first entry.
 */
class SpinnerSelectRunnable implements Runnable {

    final AddLeadFragment screen;
    final int position;

    SpinnerSelectRunnable(AddLeadFragment addLeadFragment, int i) {
        this.screen = addLeadFragment;
        this.position = i;
    }

    @Override
    public void run() {
        screen.sourceTypeSpinner.setSelection(position + 1);
    }
}
