/*
 * Click listener for the product picker's confirm button that rebuilds the owner's interested
 * products list from the adapter's static selected positions. Each position indexes the products
 * list passed in at construction. That product's id and name become a new entry unless an entry
 * with the same id is already in the list. The summary text then shows the resulting count, and
 * the dialog is dismissed in every case.
 */
package com.fennevex.mpartnerdesk.crm.lead;

import android.app.Dialog;
import android.view.View;

import com.fennevex.mpartnerdesk.adapter.DialogLeadProductAdapter;
import com.fennevex.mpartnerdesk.bean.DialogBeanInterestedInLead;
import com.fennevex.mpartnerdesk.bean.DialogLeadProduct;

import java.util.ArrayList;

class ProductSelectionConfirmListener implements android.view.View.OnClickListener {
    final AddLeadFragment owner;
    final ArrayList products;
    final Dialog dialog;
    /**
     * Scratch flag for the duplicate scan; it is reset after each skipped product so the next
     * product starts unflagged.
     */
    boolean duplicateFound;

    ProductSelectionConfirmListener(AddLeadFragment owner, ArrayList arrayList, Dialog dialog) {
        this.owner = owner;
        this.products = arrayList;
        this.dialog = dialog;
        this.duplicateFound = false;
    }

    @Override
    public void onClick(View view) {
        // Clearing first makes the list reflect only the current selection, not earlier
        // confirmations.
        this.owner.interestedProducts.clear();
        // With nothing selected, the list stays empty and the summary text is left as it was.
        if (DialogLeadProductAdapter.selectedPositions.size() > 0) {
            for (int i = 0; i < DialogLeadProductAdapter.selectedPositions.size(); i++) {
                DialogLeadProduct product = (DialogLeadProduct)this.products.get(DialogLeadProductAdapter.selectedPositions.get(i).intValue());
                // Skip products that are already in the interested list
                for (int j = 0; j < this.owner.interestedProducts.size(); j++) {
                    if (product.getProductId().equals(((DialogBeanInterestedInLead)this.owner.interestedProducts.get(j)).getProductId())) {
                        this.duplicateFound = true;
                        break;
                    }
                }
                if (!this.duplicateFound) {
                    this.owner.interestedProducts.add(new DialogBeanInterestedInLead(product.getProductId(), product.getProductName()));
                } else {
                    this.duplicateFound = false;
                }
            }
            // Example: three selected positions where two share a product id give two entries and
            // the text "2 Product(s) ".
            this.owner.productsText.setText((new StringBuilder(String.valueOf(this.owner.interestedProducts.size()))).append(" Product(s) ").toString());
        }
        dialog.dismiss();
    }
}
