/*
 * Subclassing TypeToken keeps List<EventListObject> available at runtime, so getType() lets Gson
 * turn a JSON array into that list.
 */
package com.fennevex.mpartnerdesk.eventcalendar;

import com.fennevex.mpartnerdesk.bean.eventcalendar.EventListObject;

import com.google.gson.reflect.TypeToken;

import java.util.List;

// Gson type token for a list of events.
class EventListObjectListToken extends TypeToken<List<EventListObject>> {
    final EventListFragment fragment;

    EventListObjectListToken(EventListFragment fragment) {
        super();
        this.fragment = fragment;
    }
}
