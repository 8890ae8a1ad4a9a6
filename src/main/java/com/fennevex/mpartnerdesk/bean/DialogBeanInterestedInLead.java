package com.fennevex.mpartnerdesk.bean;

/**
 * A product a lead is interested in: the product (agenda) id sent to the server and its name.
 */
public class DialogBeanInterestedInLead {
    private String productId;
    private String productName;

    public DialogBeanInterestedInLead(String productId, String productName) {
        this.productId = productId;
        this.productName = productName;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }
}
