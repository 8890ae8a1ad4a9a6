package com.fennevex.mpartnerdesk.bean;

/**
 * The reply to an e-mailed statement request, read with Gson: {"status":"success","message":"…"}.
 * The message may be absent, and then stays null until the screen sets its own text.
 */
public class ElssStatusResBean {

    private String status;
    private String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
