/*
 * Handles pull-to-refresh on the RecyclerView home list by extending the loaded date window by a
 * week at each edge. A pull down moves fromDate back one day and fetches the week before it. A
 * pull up moves toDate forward one day and fetches the week after it. syncMode records the
 * direction (2 for down, 1 for up) before each fetch. When offline, the refresh indicator is
 * stopped and a toast is shown, and the dates stay unchanged.
 */
package com.fennevex.mpartnerdesk.crm;

import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.fennevex.mpartnerdesk.R;
import com.fennevex.mpartnerdesk.common.DateUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.text.ParseException;

class RecyclerViewRefreshListener implements PullToRefreshBase.OnRefreshListener2<RecyclerView> {

    final CrmHomeFragment fragment;

    RecyclerViewRefreshListener(CrmHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(
            PullToRefreshBase<RecyclerView> refreshView) {

        try {

            if (fragment.networkChecker.isConnected()) {


                fragment.syncMode = 2;
                // If fromDate was day D, it becomes D-1, and the fetch covers D-8 through D-1. The
                // stored fromDate is D-1, not D-8.
                fragment.fromDate = DateUtils.addDaysToSlashDate(fragment.fromDate, -1);
                String frmDate = DateUtils.addDaysToSlashDate(fragment.fromDate, -7);


                // The last argument is false for both pull directions.
                CrmHomeFragment.fetchHomeScreenFor(fragment, frmDate, fragment.fromDate, fragment.brCode, fragment.meCode, false);

            } else {
                fragment.recyclerRefresh.onRefreshComplete();
                Toast.makeText(fragment.getActivity(),
                        fragment.getString(R.string.offlineString),
                        Toast.LENGTH_SHORT).show();

            }
        } catch (ParseException e1) {
            // A date that fails to parse is only logged, and no fetch is made.
            e1.printStackTrace();
        }

    }

    @Override
    public void onPullUpToRefresh(
            PullToRefreshBase<RecyclerView> refreshView) {

        try {

            if (fragment.networkChecker.isConnected()) {


                fragment.syncMode = 1;
                // If toDate was day T, it becomes T+1, and the fetch covers T+1 through T+8. The
                // stored toDate is T+1.
                fragment.toDate = DateUtils.addDaysToSlashDate(fragment.toDate, 1);
                String meetDate = DateUtils.addDaysToSlashDate(fragment.toDate, 7);


                CrmHomeFragment.fetchHomeScreenFor(fragment, fragment.toDate, meetDate, fragment.brCode, fragment.meCode, false);

            } else {
                fragment.recyclerRefresh.onRefreshComplete();
                Toast.makeText(fragment.getActivity(),
                        fragment.getString(R.string.offlineString),
                        Toast.LENGTH_SHORT).show();

            }
        } catch (ParseException e1) {
            // A date that fails to parse is only logged, and no fetch is made.
            e1.printStackTrace();
        }

    }
}
