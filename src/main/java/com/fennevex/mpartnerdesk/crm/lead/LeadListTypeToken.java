package com.fennevex.mpartnerdesk.crm.lead;

import com.fennevex.mpartnerdesk.crm.bean.ViewLeadBean;

import java.util.List;

/**
 * Subclassing records List<ViewLeadBean> in the superclass signature, where reflection can read
 * it.
 */
class LeadListTypeToken extends c.c.c.c.a_2<List<ViewLeadBean>> {
    final ViewLeadFragment fragment;

    LeadListTypeToken(ViewLeadFragment viewLeadFragment) {
        fragment = viewLeadFragment;
    }


}
