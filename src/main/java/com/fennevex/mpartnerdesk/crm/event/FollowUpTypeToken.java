package com.fennevex.mpartnerdesk.crm.event;

import com.fennevex.mpartnerdesk.bean.EventFollowUpBean;

import java.util.List;

/**
 * Carries List<EventFollowUpBean> as its type argument; EventFollowUpFragment passes getType() of it
 * when parsing the response.
 */
class FollowUpTypeToken extends com.google.gson.reflect.TypeToken<List<EventFollowUpBean>> {
    final EventFollowUpFragment fragment;

    FollowUpTypeToken(EventFollowUpFragment fragment) {
        super();
        this.fragment = fragment;
    }
}
