/*
 * Holds one participant's id, name, email id and nature as strings, all given to the constructor
 * in that order. Setters replace single fields without any check. There is no equals override, so
 * two beans with the same participant id are still different objects to collections.
 */
package com.fennevex.mpartnerdesk.bean;

public class SearchDialogBean {

	public SearchDialogBean(String participantId, String participantName,
			String participantEmailId, String participantNature) {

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

	private String participantId;
	private String participantName;
	private String participantEmailId;
	private String participantNature;

}
