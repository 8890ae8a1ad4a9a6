package com.fennevex.mpartnerdesk.crm.bean;

import org.json.JSONObject;

/**
 * One task row of the task list. The id is the date group the row falls in, so rows of one date
 * share it and the sticky header. Name is the related person or activity, location the task's
 * creator, title the task name, time its start time and mode its status; data is the whole task
 * object, kept by reference.
 */
public class ViewTaskBean {
    private long id;
    private String dateHeader, dayHeader, name, location, title, time, mode;
    private JSONObject data;

    public ViewTaskBean(long id, String dateHeader, String dayHeader, String name, String location, String title, String time, String mode, JSONObject data) {
        this.id = id;
        this.dateHeader = dateHeader;
        this.dayHeader = dayHeader;
        this.name = name;
        this.location = location;
        this.title = title;
        this.time = time;
        this.mode = mode;
        this.data = data;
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
}
