/*
 * Click handler tied to one row index: it removes that entry from the fragment's mailAddresses and
 * redraws the tags through refreshMailTags.
 */
package com.fennevex.mpartnerdesk;

import android.view.View;

class RemoveRowClickListener implements View.OnClickListener {
    final ElssStatementFragment owner;
    final int position;

    RemoveRowClickListener(ElssStatementFragment elssStatementFragment, int index) {
        owner = elssStatementFragment;
        position = index;
    }

    @Override
    public void onClick(View view) {
        // The index is the one fixed when this listener was created. The tags are redrawn only
        // after the removal.
        owner.mailAddresses.remove(position);
        owner.refreshMailTags();
    }
}
