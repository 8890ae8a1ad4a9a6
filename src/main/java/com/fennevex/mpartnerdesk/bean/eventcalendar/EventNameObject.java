/*
 * Holds two Strings that its only constructor takes together and that setters may later replace.
 */
package com.fennevex.mpartnerdesk.bean.eventcalendar;

/**
 * Class Purpose: JavaBean class to store eventname object.
 */
public class EventNameObject {
    private String NE_EVENT_ID;
    private String EVENT_NAME;

    /**
     * Both parameters are Strings, so passing them in swapped order still compiles and stores each
     * value in the wrong field.
     */
    public EventNameObject(String NE_EVENT_ID, String EVENT_NAME) {
        this.NE_EVENT_ID = NE_EVENT_ID;
        this.EVENT_NAME = EVENT_NAME;
    }

    public String getEVENT_NAME() {
        return EVENT_NAME;
    }

    public String getNE_EVENT_ID() {
        return NE_EVENT_ID;
    }

    public void setEVENT_NAME(String EVENT_NAME) {
        this.EVENT_NAME = EVENT_NAME;
    }

    public void setNE_EVENT_ID(String NE_EVENT_ID) {
        this.NE_EVENT_ID = NE_EVENT_ID;
    }
}
