/*
 * Plain mutable holder for a meeting purpose's id, name, type and active flag, all kept as
 * strings. No constructor is declared, so every field stays null until its setter runs.
 */
package com.fennevex.mpartnerdesk.crm.bean;

public class MeetingPurposeBean {
    /**
     * The active flag is a string, so callers compare text rather than test a boolean.
     */
    private String isActive;
    private String purposeId;
    private String purposeName;
    private String purposeType;

    public String getIsActive() {
        return this.isActive;
    }

    public String getPurposeId() {
        return this.purposeId;
    }

    public String getPurposeName() {
        return this.purposeName;
    }

    public String getPurposeType() {
        return this.purposeType;
    }

    public void setIsActive(String isActive) {
        this.isActive = isActive;
    }

    public void setPurposeId(String purposeId) {
        this.purposeId = purposeId;
    }

    public void setPurposeName(String purposeName) {
        this.purposeName = purposeName;
    }

    public void setPurposeType(String purposeType) {
        this.purposeType = purposeType;
    }
}
