/*
 * Holds one meeting entry: an id, date and day headers, contact name, location, title, time, mode
 * and status as Strings, plus a JSONObject kept as data. The single constructor sets every field,
 * and each one can later be replaced through its setter.
 */
package com.fennevex.mpartnerdesk.bean;

import org.json.JSONObject;

public class ViewMeetingBean {
    private long id;
    private String dateHeader,dayHeader,name,location,title,time,mode,meetingStatus;
    /**
     * The constructor and setData store the given reference, and getData returns that same
     * reference, so changes to the JSONObject made elsewhere show through this bean.
     */
    private JSONObject data;
    /**
     * data comes before meetingStatus in the parameter list, after mode, so callers must follow
     * this order rather than the field declaration order.
     */
    public ViewMeetingBean(long id,String dateHeader,String dayHeader,String name,String location,String title,String time,String mode,JSONObject data,String meetingStatus) {
        this.id=id;
        this.dateHeader=dateHeader;
        this.dayHeader=dayHeader;
        this.name=name;
        this.location=location;
        this.title=title;
        this.time=time;
        this.mode=mode;
        this.data=data;
        this.meetingStatus=meetingStatus;
    }
    public JSONObject getData() {
        return data;
    }
    public String getDateHeader() {
        return dateHeader;
    }
    public String getDayHeader() {
        return dayHeader;
    }
    public long getId() {
        return id;
    }
    public String getLocation() {
        return location;
    }
    public String getMeetingStatus() {
        return meetingStatus;
    }
    public String getMode() {
        return mode;
    }
    public String getName() {
        return name;
    }
    public String getTime() {
        return time;
    }
    public String getTitle() {
        return title;
    }
    public void setData(JSONObject data) {
        this.data = data;
    }
    public void setDateHeader(String dateHeader) {
        this.dateHeader = dateHeader;
    }
    public void setDayHeader(String dayHeader) {
        this.dayHeader = dayHeader;
    }
    public void setId(long id) {
        this.id = id;
    }
    public void setLocation(String location) {
        this.location = location;
    }
    public void setMeetingStatus(String meetingStatus) {
        this.meetingStatus = meetingStatus;
    }
    public void setMode(String mode) {
        this.mode = mode;
    }
    public void setName(String name) {
        this.name = name;
    }
    public void setTime(String time) {
        this.time = time;
    }
    public void setTitle(String title) {
        this.title = title;
    }

    


}
