/*
 * Callback that receives the position and record of a selected SIP report row.
 */
package com.fennevex.mpartnerdesk.callback;

import com.fennevex.mpartnerdesk.bean.SipValueReportBean;

public interface SipRecordListener {
    void onSipRecordSelected(int pos, SipValueReportBean sipReportBean);
}
