/*
 * Carries one product agenda entry of a lead, which Gson fills from JSON keys that match the field
 * names.
 */
package com.fennevex.mpartnerdesk.crm.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Serializable so that the product list inside ViewLeadBean can be written to a Bundle together
 * with its lead.
 */
public class ProductBean implements Serializable {
    /**
     * This description is the text that LeadDetailFragment shows on each product chip.
     */
    @SerializedName("prodAgendaDesc")
    private String prodAgendaDesc;
    @SerializedName("prodAgendaId")
    private String prodAgendaId;
    @SerializedName("prodId")
    private String prodId;

    public String getProdAgendaDesc() {
        return this.prodAgendaDesc;
    }

    public String getProdAgendaId() {
        return this.prodAgendaId;
    }

    public String getProdId() {
        return this.prodId;
    }

    public void setProdAgendaDesc(String prodAgendaDesc) {
        this.prodAgendaDesc = prodAgendaDesc;
    }

    public void setProdAgendaId(String prodAgendaId) {
        this.prodAgendaId = prodAgendaId;
    }

    public void setProdId(String prodId) {
        this.prodId = prodId;
    }
}
