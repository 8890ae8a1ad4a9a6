/*
 * The one holder SwpAdapter creates for every row type; it adds only an adapter reference.
 */
package com.fennevex.mpartnerdesk.adapter;

import android.view.View;

class SwpItemHolder
        extends SwpAdapter.SwpDetailViewHolder {
    final SwpAdapter adapter;

    SwpItemHolder(SwpAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
    }
}
