/*
 * Holds one event's id, date, time, purpose, creator and location as strings, alongside a
 * JSONObject with further detail. The constructor stores the JSON reference as given, so later
 * changes to that object are visible through getDetailJsonObject. Apart from that, each accessor
 * simply reads or replaces one field.
 */
package com.fennevex.mpartnerdesk.bean;

import org.json.JSONObject;

public class EventDetailsBean {
    private long id;
    /**
     * Date and time are separate strings; nothing here parses or combines them.
     */
    private String eventDate;
    private String eventTime;
    private String purpose;
    private String creator;
    private String location;

    /**
     * The JSON object is the second argument. The full order is id, JSON, date, time, purpose,
     * creator, location.
     */
    public EventDetailsBean(long id, JSONObject detailJsonObject, String eventDate, String eventTime, String purpose, String creator, String location) {

        this.id = id;
        this.setDetailJsonObject(detailJsonObject);
        this.eventDate = eventDate;
        this.eventTime = eventTime;
        this.purpose = purpose;
        this.creator = creator;
        this.location = location;
    }


    public String getCreator() {
        return creator;
    }

    public String getEventDate() {
        return eventDate;
    }

    public String getEventTime() {
        return eventTime;
    }


    public long getId() {
        return id;
    }

    public String getLocation() {
        return location;
    }

    public String getPurpose() {
        return purpose;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public void setEventDate(String eventDate) {
        this.eventDate = eventDate;
    }

    public void setEventTime(String eventTime) {
        this.eventTime = eventTime;
    }


    public void setId(long id) {
        this.id = id;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setPurpose(String purpose) {
        this.purpose = purpose;
    }

    /**
     * Declared after the methods but assigned in the constructor through setDetailJsonObject, so
     * it is set before any getter can run.
     */
    private JSONObject detailJsonObject;

    public JSONObject getDetailJsonObject() {
        return detailJsonObject;
    }

    public void setDetailJsonObject(JSONObject detailJsonObject) {
        this.detailJsonObject = detailJsonObject;
    }

}
