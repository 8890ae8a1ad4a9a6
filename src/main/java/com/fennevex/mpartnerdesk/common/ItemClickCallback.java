package com.fennevex.mpartnerdesk.common;

import com.fennevex.mpartnerdesk.bean.valuation_report.ReportList;

/**
 * Receives a tap on a valuation report row. A tap is the report list's item callback, so a screen
 * that implements this one handles it in onItem.
 */
public interface ItemClickCallback extends ItemCallback<ReportList> {

	/**
	 * The tapped row and its adapter position; the last position is the grand-total row.
	 */
	default void onReportClick(ReportList report, int position) {
		onItem(report, position);
	}
}
