/*
 * Click handler bound to one extra email tag by its list index: it removes that entry from
 * additionalEmails and has the fragment redraw the tags.
 */
package com.fennevex.mpartnerdesk;

import android.view.View;

class RemoveItemListener implements View.OnClickListener {
    final GroupEmailStatementFragment owner;
    final int index;
    RemoveItemListener(GroupEmailStatementFragment fragment, int index) {
        this.owner = fragment;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        owner.additionalEmails.remove(index);
        owner.refreshEmailTags();
    }
}
