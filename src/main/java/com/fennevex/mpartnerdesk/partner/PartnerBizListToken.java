package com.fennevex.mpartnerdesk.partner;

import com.fennevex.mpartnerdesk.bean.PartnerBizBean;

import com.google.gson.reflect.TypeToken;

import java.util.List;

// Gson type token for a list of partner business beans.
class PartnerBizListToken extends TypeToken<List<PartnerBizBean>> {
    final PartnerBizFragment fragment;

    /**
     * Subclassing keeps the List<PartnerBizBean> type argument available at runtime for Gson's
     * getType().
     */
    PartnerBizListToken(PartnerBizFragment fragment) {
        super();
        this.fragment = fragment;
    }
}
