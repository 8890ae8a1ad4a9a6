/*
 * Holds fourteen String values under upper-case field names, each reached through a getter and
 * setter that only read or write it. There is no declared constructor, equals, hashCode or
 * toString, and the class is not Serializable, so a new instance starts with every field null and
 * prints in the default Object form.
 */
package com.fennevex.mpartnerdesk.bean.eventcalendar;

public class EventListObject {
    private String NE_EVENT_ID;
    private String EVENT_NAME;
    /**
     * EVENT_TIME and EVENT_DATE are separate raw strings; nothing here parses, combines or orders
     * them.
     */
    private String EVENT_TIME;
    private String EVENT_DATE;
    private String EVENT_ORGANIZED;
    private String ZONE;
    private String LANGUAGE;
    /**
     * LINK is stored as plain text and is not checked as a URL.
     */
    private String LINK;
    private String STATUS;
    /**
     * ATTENDANCE and ATTENDED are Strings even when they hold counts, so a caller must parse them
     * and handle null or non-numeric text before doing arithmetic.
     */
    private String ATTENDANCE;
    private String ATTENDED;
    private String ATTEN_PER;
    private String REGISTRATION;
    private String SPEAKER;

    public String getATTENDANCE() {
        return ATTENDANCE;
    }

    public String getATTENDED() {
        return ATTENDED;
    }

    public String getATTEN_PER() {
        return ATTEN_PER;
    }

    public String getEVENT_DATE() {
        return EVENT_DATE;
    }

    public String getEVENT_NAME() {
        return EVENT_NAME;
    }

    public String getEVENT_ORGANIZED() {
        return EVENT_ORGANIZED;
    }

    public String getEVENT_TIME() {
        return EVENT_TIME;
    }

    public String getLANGUAGE() {
        return LANGUAGE;
    }

    public String getLINK() {
        return LINK;
    }

    /**
     * Getter names keep the field names exactly, so JavaBeans tools see the property NE_EVENT_ID
     * unchanged because its first two letters are capitals.
     */
    public String getNE_EVENT_ID() {
        return NE_EVENT_ID;
    }

    public String getREGISTRATION() {
        return REGISTRATION;
    }

    public String getSPEAKER() {
        return SPEAKER;
    }

    public String getSTATUS() {
        return STATUS;
    }

    public String getZONE() {
        return ZONE;
    }

    public void setATTENDANCE(String ATTENDANCE) {
        this.ATTENDANCE = ATTENDANCE;
    }

    public void setATTENDED(String ATTENDED) {
        this.ATTENDED = ATTENDED;
    }

    public void setATTEN_PER(String ATTEN_PER) {
        this.ATTEN_PER = ATTEN_PER;
    }

    public void setEVENT_DATE(String EVENT_DATE) {
        this.EVENT_DATE = EVENT_DATE;
    }

    public void setEVENT_NAME(String EVENT_NAME) {
        this.EVENT_NAME = EVENT_NAME;
    }

    public void setEVENT_ORGANIZED(String EVENT_ORGANIZED) {
        this.EVENT_ORGANIZED = EVENT_ORGANIZED;
    }

    public void setEVENT_TIME(String EVENT_TIME) {
        this.EVENT_TIME = EVENT_TIME;
    }

    public void setLANGUAGE(String LANGUAGE) {
        this.LANGUAGE = LANGUAGE;
    }

    public void setLINK(String LINK) {
        this.LINK = LINK;
    }

    public void setNE_EVENT_ID(String NE_EVENT_ID) {
        this.NE_EVENT_ID = NE_EVENT_ID;
    }

    public void setREGISTRATION(String REGISTRATION) {
        this.REGISTRATION = REGISTRATION;
    }

    public void setSPEAKER(String SPEAKER) {
        this.SPEAKER = SPEAKER;
    }

    public void setSTATUS(String STATUS) {
        this.STATUS = STATUS;
    }

    public void setZONE(String ZONE) {
        this.ZONE = ZONE;
    }
}
