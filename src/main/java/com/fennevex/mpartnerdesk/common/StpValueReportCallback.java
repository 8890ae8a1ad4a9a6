package com.fennevex.mpartnerdesk.common;

import com.fennevex.mpartnerdesk.bean.StpValueReportBean;

/**
 * Receives a tap on an STP valuation row: a detail card or the Read Notes link, with the row's
 * bean and its adapter position.
 */
public interface StpValueReportCallback {

	void onValueReport(StpValueReportBean reportBean, int position);
}
