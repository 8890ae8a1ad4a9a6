package com.fennevex.mpartnerdesk.mcsui.advance;

import android.view.View;

/**
 * EXPLANATION
 * ReloadListener handles clicks on the close label of the client list dialog.
 */
class ReloadListener implements View.OnClickListener {
    final ClientListDialogFragment fragment;

    ReloadListener(ClientListDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // This listener is attached to the close label in bindViews, and all handling is left to
        // the fragment.
        fragment.dismiss();
    }
}
