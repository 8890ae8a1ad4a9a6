package com.fennevex.mpartnerdesk.model;

/**
 * One MARS indicator card: its header, the indicator value and the line under it.
 */
public class MarsItem {
    private final String header;
    private final String value;
    private final String aum;

    public MarsItem(String header, String value, String aum) {
        this.header = header;
        this.value = value;
        this.aum = aum;
    }

    public String getHeader() {
        return header;
    }

    public String getValue() {
        return value;
    }

    public String getAum() {
        return aum;
    }
}
