/*
 * When a search row is clicked, saves the chosen investor's name, code and email as default
 * strings under the keys empNamesearch, empCodesearch and empEmailsearch, then dismisses the
 * dialog. The position indexes the adapter's current, possibly filtered, items list, and it is
 * read when the click happens.
 */
package com.fennevex.mpartnerdesk.customercare;

import android.view.View;

import com.fennevex.mpartnerdesk.common.AppUtils2;

class SearchItemClickListener implements View.OnClickListener {
	final SearchAdapter owner;
	final int position;

	SearchItemClickListener(SearchAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onClick(View v)
	{
		AppUtils2.putDefaultString("empNamesearch", this.owner.items.get(this.position).getName().toString(), this.owner.context);
		AppUtils2.putDefaultString("empCodesearch", this.owner.items.get(this.position).getCode().toString(), this.owner.context);
		AppUtils2.putDefaultString("empEmailsearch", this.owner.items.get(this.position).getEmail().toString(), this.owner.context);
		this.owner.dialog.dismiss();
	}
}
