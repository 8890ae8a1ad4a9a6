/*
 * Dialog dismiss listener that resets the product summary when the product adapter's shared static
 * selection is empty.
 */
package com.fennevex.mpartnerdesk.crm.lead;

import android.content.DialogInterface;

import com.fennevex.mpartnerdesk.R;
import com.fennevex.mpartnerdesk.adapter.DialogLeadProductAdapter;

class ProductDialogDismissListener implements DialogInterface.OnDismissListener {
	
	final AddLeadFragment owner;
	
	ProductDialogDismissListener(AddLeadFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void onDismiss(DialogInterface dialog) {
		// With nothing selected, the label goes back to the default interested-in text and the
		// owner's interested products list is emptied; otherwise nothing changes.
		if (DialogLeadProductAdapter.selectedPositions.size() == 0) {
			this.owner.productsText.setText(this.owner.getString(R.string.addlead_interinlabel));
			DialogLeadProductAdapter.selectedPositions.clear();
			this.owner.interestedProducts.clear();
		}
	}
}
