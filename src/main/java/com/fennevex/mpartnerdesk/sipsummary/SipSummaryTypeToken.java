package com.fennevex.mpartnerdesk.sipsummary;

import c.c.c.c.a_2;

import com.fennevex.mpartnerdesk.bean.sipupdates.NetSipSummaryResponse;

/**
 * Type token subclass that supplies the NetSipSummaryResponse type for JSON deserialization.
 */
class SipSummaryTypeToken extends a_2<NetSipSummaryResponse> {

    final NetSipSummaryFragment fragment;

    /**
     * NetSipSummaryFragment creates this only to get the response type for parsing in onResult.
     */
    SipSummaryTypeToken(NetSipSummaryFragment fragment) {
        this.fragment = fragment;
    }
}
