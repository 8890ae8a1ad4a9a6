/*
 * Holds one business-update card as plain mutable fields with no checks. Any field that is never
 * set reads back as null.
 */
package com.fennevex.mpartnerdesk.model;

import org.json.JSONArray;

/**
 * One card of the business update. The first card carries the raw per-product sales rows
 * (setBusUpdate / getMfDetails); every other card is a title with up to five label/value pairs.
 */
public class BusinessItem {
    /**
     * Filled only by setBusUpdate, which keeps the caller's array object, so later changes to that
     * array show here too.
     */
    private JSONArray mfDetails;
    private String title;
    /**
     * Labels and values pair by number: label1 goes with value1, and so on up to label5 and
     * value5.
     */
    private String label1;
    private String label2;
    private String label3;
    private String label4;
    private String label5;
    private String value1;
    private String value2;
    private String value3;
    private String value4;
    private String value5;

    /**
     * Returns the array handed to setBusUpdate; the two names differ, but they read and write the
     * same field.
     */
    public JSONArray getMfDetails() {
        return mfDetails;
    }

    public void setBusUpdate(JSONArray busUpdate) {
        this.mfDetails = busUpdate;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The getters carry a Desc prefix that the setters lack, e.g. setLabel1 fills getDescLabel1
     * and setValue1 fills getDescValue1.
     */
    public String getDescLabel1() {
        return label1;
    }

    public void setLabel1(String label1) {
        this.label1 = label1;
    }

    public String getDescLabel2() {
        return label2;
    }

    public void setLabel2(String label2) {
        this.label2 = label2;
    }

    public String getDescLabel3() {
        return label3;
    }

    public void setLabel3(String label3) {
        this.label3 = label3;
    }

    public String getDescLabel4() {
        return label4;
    }

    public void setLabel4(String label4) {
        this.label4 = label4;
    }

    public String getDescLabel5() {
        return label5;
    }

    public void setLabel5(String label5) {
        this.label5 = label5;
    }

    public String getDescValue1() {
        return value1;
    }

    public void setValue1(String value1) {
        this.value1 = value1;
    }

    public String getDescValue2() {
        return value2;
    }

    public void setValue2(String value2) {
        this.value2 = value2;
    }

    public String getDescValue3() {
        return value3;
    }

    public void setValue3(String value3) {
        this.value3 = value3;
    }

    public String getDescValue4() {
        return value4;
    }

    public void setValue4(String value4) {
        this.value4 = value4;
    }

    public String getDescValue5() {
        return value5;
    }

    public void setValue5(String value5) {
        this.value5 = value5;
    }
}
