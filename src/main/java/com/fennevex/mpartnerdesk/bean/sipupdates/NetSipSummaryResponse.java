package com.fennevex.mpartnerdesk.bean.sipupdates;

import java.util.List;

/**
 * Class Purpose: Gson envelope of the getNetSipSummary response, {"data":[NetSipData, ...]}.
 */
public class NetSipSummaryResponse {

    private List<NetSipData> data;

    public List<NetSipData> getData ()
    {
        return data;
    }
}
