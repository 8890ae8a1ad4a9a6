/*
 * Gson type token whose getType() yields List<ViewOpportunityBean>; the constructor just stores
 * its owner.
 */
package com.fennevex.mpartnerdesk.crm.event;

import com.fennevex.mpartnerdesk.bean.ViewOpportunityBean;

import java.util.List;

class ViewOpportunityTypeToken extends com.google.gson.reflect.TypeToken<List<ViewOpportunityBean>> {
    final EventMeetingFragment2 owner;

    ViewOpportunityTypeToken(EventMeetingFragment2 owner) {
        super();
        this.owner = owner;
    }
}
