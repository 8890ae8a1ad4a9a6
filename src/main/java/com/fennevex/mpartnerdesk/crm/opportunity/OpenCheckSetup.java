/*
 * Attaches OpenCheckedListener to the fragment's open radio when run; the listener reaches the
 * fragment through f.
 */
package com.fennevex.mpartnerdesk.crm.opportunity;

class OpenCheckSetup implements Runnable {

				final OpportunityListFragment f;

				OpenCheckSetup(OpportunityListFragment opportunityListFragment) {
								f = opportunityListFragment;
				}

				@Override
				public void run() {
								f.openRadio.setOnCheckedChangeListener(new OpenCheckedListener(this));

				}
}
