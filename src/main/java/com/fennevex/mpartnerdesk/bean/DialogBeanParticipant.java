/*
 * Carries one participant's id, name, email id and nature as four strings. The constructor sets
 * them together, and setters change them one at a time; no field is checked or normalised.
 */
package com.fennevex.mpartnerdesk.bean;

public class DialogBeanParticipant {
    private String participantId;
    private String participantName;
    private String participantEmailId;
    /**
     * Free-form string; this class places no restriction on its values.
     */
    private String participantNature;

    /**
     * Argument order is id, name, email id, nature. All four are strings, so a swapped pair
     * compiles without error.
     */
    public DialogBeanParticipant( String participantId, String participantName, String participantEmailId, String participantNature) {
        this.participantId = participantId;
        this.participantName = participantName;
        this.participantEmailId = participantEmailId;
        this.participantNature = participantNature;
    }

    public String getParticipantEmailId() {
        return participantEmailId;
    }

    public String getParticipantId() {
        return participantId;
    }

    public String getParticipantName() {
        return participantName;
    }

    public String getParticipantNature() {
        return participantNature;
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
