package com.fennevex.mpartnerdesk.bean;

/**
 * One row of a pick-list dialog (custom_dialog_search): an id and the text shown. The text is
 * shown as HTML when htmlText is set.
 */
public class DialogLeadProduct {
    private String productId;
    private String productName;
    private boolean htmlText;

    public DialogLeadProduct(String productId, String productName) {
        this(productId, productName, false);
    }

    public DialogLeadProduct(String productId, String productName, boolean htmlText) {
        this.productId = productId;
        this.productName = productName;
        this.htmlText = htmlText;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public boolean isHtmlText() {
        return htmlText;
    }
}
