/*
 * Holds the id, name, email and nature of one participant as mutable strings;
 * DialogBeanParticipant extends it without adding fields.
 */
package com.fennevex.mpartnerdesk.crm.bean;

public class SearchDialogBean {
    private String participantEmailId;
    private String participantId;
    private String participantName;
    /**
     * Nature is free text, and nothing in this class limits its values.
     */
    private String participantNature;

    /**
     * This is the only constructor, so each instance starts with all four values exactly as given,
     * nulls included. Each field can be changed later through its setter.
     */
    public SearchDialogBean(String participantId, String participantName, String participantEmailId, String participantNature) {
        this.participantId = participantId;
        this.participantName = participantName;
        this.participantEmailId = participantEmailId;
        this.participantNature = participantNature;
    }

    public String getParticipantEmailId() {
        return this.participantEmailId;
    }

    public String getParticipantId() {
        return this.participantId;
    }

    public String getParticipantName() {
        return this.participantName;
    }

    public String getParticipantNature() {
        return this.participantNature;
    }

    public void setParticipantEmailId(String participantEmailId) {
        this.participantEmailId = participantEmailId;
    }

    public void setParticipantId(String participantId) {
        this.participantId = participantId;
    }

    public void setParticipantName(String participantName) {
        this.participantName = participantName;
    }

    public void setParticipantNature(String participantNature) {
        this.participantNature = participantNature;
    }
}
