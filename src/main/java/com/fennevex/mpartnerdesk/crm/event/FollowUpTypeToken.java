package com.fennevex.mpartnerdesk.crm.event;

import com.fennevex.mpartnerdesk.bean.EventFollowUpBean;

import java.util.List;

/**
 * Carries List<EventFollowUpBean> as its type argument; EventFollowUpFragment passes b() of it
 * when parsing the response.
 */
class FollowUpTypeToken extends c.c.c.c.a_2<List<EventFollowUpBean>> {
    final EventFollowUpFragment fragment;

    FollowUpTypeToken(EventFollowUpFragment fragment) {
        super();
        this.fragment = fragment;
    }
}
