/*
 * Holds one alert's id, heading and body text as plain mutable strings; the constructor sets them
 * and the setters can replace them.
 */
package com.fennevex.mpartnerdesk.crm.bean;

public class AlertNotificationBean {
    private String heading;
    private String content;
    private String notificationId;

    /**
     * The arguments come in as id, content, heading, which is not the field order, so callers must
     * pass the body before the heading.
     */
    public AlertNotificationBean(String notificationId, String content, String heading) {
        this.heading = heading;
        this.content = content;
        this.notificationId = notificationId;
    }

    public String getContent() {
        return this.content;
    }

    public String getHeading() {
        return this.heading;
    }

    public String getNotificationId() {
        return this.notificationId;
    }

    public void setContent(String string) {
        this.content = string;
    }

    public void setHeading(String heading) {
        this.heading = heading;
    }

    public void setNotificationId(String notificationId) {
        this.notificationId = notificationId;
    }
}
