/*
 * Listener that re-highlights the fragment's tabHost through SyncMainFragment on every tab switch,
 * whatever tab id is chosen.
 */
package com.fennevex.mpartnerdesk.crm;

import android.widget.TabHost;

class TabChangeListener implements TabHost.OnTabChangeListener {
	final SyncMainFragment fragment;

	TabChangeListener(SyncMainFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onTabChanged(String tabId) {
		SyncMainFragment.highlightCurrentTab(fragment.tabHost);
	}
}
