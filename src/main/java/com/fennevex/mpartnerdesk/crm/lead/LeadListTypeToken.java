package com.fennevex.mpartnerdesk.crm.lead;

import com.fennevex.mpartnerdesk.crm.bean.ViewLeadBean;

import java.util.List;

/**
 * Captures the generic type List<ViewLeadBean>, which erasure would otherwise lose, so that Gson
 * can build a bean list in parseLeads.
 */
class LeadListTypeToken extends com.google.gson.reflect.TypeToken<List<ViewLeadBean>> {
    final ViewLeadFragment fragment;

    LeadListTypeToken(ViewLeadFragment viewLeadFragment) {
        fragment = viewLeadFragment;
    }


}
