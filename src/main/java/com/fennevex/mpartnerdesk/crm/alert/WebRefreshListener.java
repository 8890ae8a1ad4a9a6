/*
 * Handles swipe-to-refresh for ProjectWebFragment. When the device is connected it reloads the
 * shared static web view; otherwise it shows an internet error alert. In both cases it stops the
 * refresh indicator at once rather than waiting for the page.
 */
package com.fennevex.mpartnerdesk.crm.alert;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fennevex.mpartnerdesk.R;
import com.fennevex.mpartnerdesk.common.AppUtils2;
import com.fennevex.mpartnerdesk.common.NetworkChecker;

/* Reloads the web view when the user swipes to refresh. */

class WebRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

	final ProjectWebFragment fragment;

	WebRefreshListener(ProjectWebFragment projectWebFragment) {

		fragment = projectWebFragment;
	}

	@Override
	public void onRefresh() {
		if (new NetworkChecker(fragment.getActivity()).isConnected()) {
			// Goes through the static field, so it reloads whichever web view was initialised most
			// recently.
			ProjectWebFragment.webView.reload();
		} else {
			AppUtils2.showAlert(fragment.getString(R.string.internet_error), fragment.getActivity());
		}
		fragment.swipeRefresh.setRefreshing(false);
	}

}
