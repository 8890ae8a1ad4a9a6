package com.fennevex.mpartnerdesk.model;

/**
 * One row of the SIP/SWP/STP summary grid: either a section header, which carries only its
 * header text, or a value row with a label, a value and a subtitle under it.
 */
public class SummaryRow {
    private final boolean header;
    private String headerText;
    private String label;
    private String value;
    private String subtitle;

    public SummaryRow(boolean header, String headerText) {
        this.header = header;
        this.headerText = headerText;
    }

    public SummaryRow(boolean header, String label, String value, String subtitle) {
        this.header = header;
        this.label = label;
        this.value = value;
        this.subtitle = subtitle;
    }

    public boolean isHeader() {
        return header;
    }

    public String getHeader() {
        return headerText;
    }

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }

    public String getSubtitle() {
        return subtitle;
    }
}
