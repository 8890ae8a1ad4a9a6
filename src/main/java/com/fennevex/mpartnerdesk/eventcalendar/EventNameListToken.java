package com.fennevex.mpartnerdesk.eventcalendar;

import com.fennevex.mpartnerdesk.bean.eventcalendar.EventNameObject;

import com.google.gson.reflect.TypeToken;

import java.util.List;

// Gson type token for a list of event names.
class EventNameListToken extends TypeToken<List<EventNameObject>> {
    final EventListFragment fragment;

    /**
     * Subclassing keeps the List<EventNameObject> type argument available at runtime for Gson's
     * getType().
     */
    EventNameListToken(EventListFragment fragment) {
        super();
        this.fragment = fragment;
    }
}
