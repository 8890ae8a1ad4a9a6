/*
 * Attaches AllCheckedListener to the fragment's all radio when run; the listener reaches the
 * fragment through f.
 */
package com.fennevex.mpartnerdesk.crm.opportunity;

class AllCheckSetup implements Runnable {
				final OpportunityListFragment f;

				AllCheckSetup(OpportunityListFragment opportunityListFragment) {
								f= opportunityListFragment;
				}

				@Override
				public void run() {
								f.allRadio.setOnCheckedChangeListener(new AllCheckedListener(this));
				}
}
