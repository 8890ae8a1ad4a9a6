/*
 * Adds nothing to SearchDialogBean; its constructor passes the four participant values on
 * unchanged and in the same order.
 */
package com.fennevex.mpartnerdesk.crm.bean;

public class DialogBeanParticipant extends SearchDialogBean {
    public DialogBeanParticipant(String participantId, String participantName, String participantEmailId, String participantNature) {
        super(participantId, participantName, participantEmailId, participantNature);
    }
}
