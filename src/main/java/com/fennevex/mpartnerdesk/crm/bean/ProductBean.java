package com.fennevex.mpartnerdesk.crm.bean;

import c.c.c.a.c_2;

/**
 * One interested product. prodAgendaDesc is the text LeadDetailFragment shows for each product,
 * and every field stays null until set.
 */
public class ProductBean {
    @c_2("prodAgendaDesc")
    private String prodAgendaDesc;
    @c_2("prodAgendaId")
    private String prodAgendaId;
    @c_2("prodId")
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
