/*
 * Flips the checked flag of one child item, chosen by the group position given at construction and
 * the child index held in the clicked view's tag.
 */
package com.fennevex.mpartnerdesk.adapter;

import android.view.View;

class ToggleClickListener implements View.OnClickListener {

    final DownloadSoaAdapter host;

    final int position;

    ToggleClickListener(DownloadSoaAdapter host, int position) {
        this.host = host;
        this.position = position;
    }

    public void onClick(View view) {
        view.getTag();
        int pos = (Integer) view.getTag();
        // Only the model changes here; this listener updates no view.
        if (host.getItem(position).get(pos)
                .isChecked()) {
            host.getItem(position).get(pos)
                    .setChecked(false);

        } else {
            host.getItem(position).get(pos)
                    .setChecked(true);
        }
    }
}
