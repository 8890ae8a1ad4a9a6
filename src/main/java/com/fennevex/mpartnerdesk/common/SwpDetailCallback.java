package com.fennevex.mpartnerdesk.common;

import com.fennevex.mpartnerdesk.bean.swpvaluation.SwpDetail;

/**
 * Receives a tap on an SWP valuation row: a detail card or the Read Notes link, with the row's
 * adapter position and its SwpDetail.
 */
public interface SwpDetailCallback {

	void onDetailSelected(int position, SwpDetail detail);
}
