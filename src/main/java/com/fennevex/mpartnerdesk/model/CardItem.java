/*
 * Simple holder for a card's label, value and subtitle strings; it does no validation, and each
 * getter returns null until its setter is called.
 */
package com.fennevex.mpartnerdesk.model;

public class CardItem {
    private String label;
    private String value;
    private String subtitle;

    public String getSubtitle() {
        return subtitle;
    }

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
