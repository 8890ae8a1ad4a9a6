/*
 * Handles a tap on a home-list row. It builds a summary from the row's selected data. If the
 * summary is empty, it only shows a "no records" toast. Otherwise it stores the row's date,
 * reformatted with its weekday, in AppUtils2.pendingText and opens the event details for that
 * position.
 */
package com.fennevex.mpartnerdesk.crm;

import android.view.View;
import android.widget.Toast;

import com.fennevex.mpartnerdesk.R;
import com.fennevex.mpartnerdesk.bean.NewHomeScreenBean;
import com.fennevex.mpartnerdesk.common.AppUtils2;
import com.fennevex.mpartnerdesk.common.DateUtils;

import org.json.JSONException;

class ItemClickListener implements app.sticky.list.TouchDispatcher.OnItemClickListener {

    final CrmHomeFragment fragment;

    ItemClickListener(CrmHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position) {

        try {
            // An empty summary counts as "no records" for the tapped row, so nothing is opened.
            if ("".equals(CrmHomeFragment.buildSummaryFor(fragment, ((NewHomeScreenBean) fragment.homeAdapter.getItem(position)).getSelectedData()))) {
                Toast.makeText(fragment.getActivity(),
                        fragment.getString(R.string.noRecordsFound),
                        Toast.LENGTH_SHORT).show();
            } else {

                // The slash-separated onDate is converted to dd-MM-yyyy, then reformatted to the
                // same date followed by a comma and the full weekday name.
                AppUtils2.pendingText = DateUtils.reformatDate(
                        DateUtils.toDashDateFromSlash(((NewHomeScreenBean) fragment.homeAdapter.getItem(position))
                                .getOnDate()), "dd-MM-yyyy",
                        "dd-MM-yyyy, EEEE");

                // pendingText is set before the details screen is opened.
                CrmHomeFragment.openEventDetailsFor(fragment, position);
            }
        } catch (JSONException e) {
            // Malformed row JSON is only logged, and the user sees nothing.
            e.printStackTrace();
        }

    }
}
