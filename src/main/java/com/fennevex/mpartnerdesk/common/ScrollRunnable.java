/*
 * Scrolls the picker's year grid to six items before the first selected year.
 */
package com.fennevex.mpartnerdesk.common;

class ScrollRunnable implements Runnable {
    final ExpandClickListener owner;
    ScrollRunnable(ExpandClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // If the first selected year sits at index 20, item 14 is selected, leaving the chosen
        // year six rows further down.
        owner.gridView.setSelection(owner.owner.years.indexOf(owner.owner.selectedYears.get(0)) - 6);
    }
}
