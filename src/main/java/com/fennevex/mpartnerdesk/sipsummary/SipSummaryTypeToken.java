package com.fennevex.mpartnerdesk.sipsummary;

import com.google.gson.reflect.TypeToken;

import com.fennevex.mpartnerdesk.bean.sipupdates.NetSipSummaryResponse;

/**
 * Type token subclass that supplies the NetSipSummaryResponse type for JSON deserialization.
 */
class SipSummaryTypeToken extends TypeToken<NetSipSummaryResponse> {

    final NetSipSummaryFragment fragment;

    /**
     * NetSipSummaryFragment creates this only to get the response type for parsing in onResult.
     */
    SipSummaryTypeToken(NetSipSummaryFragment fragment) {
        this.fragment = fragment;
    }
}
