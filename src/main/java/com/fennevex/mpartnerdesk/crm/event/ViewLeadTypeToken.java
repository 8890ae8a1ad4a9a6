/*
 * Gson type token for List<ViewLeadBean>; LeadFragment.parseLeads uses it to turn the lead JSON
 * array into beans.
 */
package com.fennevex.mpartnerdesk.crm.event;

import com.fennevex.mpartnerdesk.crm.bean.ViewLeadBean;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class ViewLeadTypeToken extends TypeToken<List<ViewLeadBean>> {
    final LeadFragment fragment;

    ViewLeadTypeToken(LeadFragment fragment) {

        super();
        this.fragment = fragment;
    }
}
