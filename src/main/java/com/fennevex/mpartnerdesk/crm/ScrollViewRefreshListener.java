/*
 * Handles pull-to-refresh for the ScrollView form of the home screen, using the same date-window
 * rules as the list. A pull down sets syncMode 2 and moves fromDate back a day, then fetches the
 * seven days before the new fromDate. A pull up sets syncMode 1 and moves toDate forward a day,
 * then fetches the seven days after it. When offline, the scroll refresh indicator is stopped and
 * a toast is shown, and no dates change.
 */
package com.fennevex.mpartnerdesk.crm;

import android.widget.ScrollView;
import android.widget.Toast;

import com.fennevex.mpartnerdesk.R;
import com.fennevex.mpartnerdesk.common.DateUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.text.ParseException;

class ScrollViewRefreshListener implements PullToRefreshBase.OnRefreshListener2<ScrollView> {

    final CrmHomeFragment fragment;

    ScrollViewRefreshListener(CrmHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(
            PullToRefreshBase<ScrollView> refreshView) {

        try {

            if (fragment.networkChecker.isConnected()) {

                fragment.syncMode = 2;
                fragment.fromDate = DateUtils.addDaysToSlashDate(fragment.fromDate, -1);
                // If fromDate was day D, it is now D-1, so this local value is D-8. Adding seven
                // back gives meetDate D-1, so the range matches the RecyclerView version.
                String fromDate = DateUtils.addDaysToSlashDate(fragment.fromDate, -7);
                String meetDate = DateUtils.addDaysToSlashDate(fromDate, 7);
                // The end date of the range is recomputed here instead of reading
                // fragment.fromDate, but both give the same day.
                CrmHomeFragment.fetchHomeScreenFor(fragment, fromDate, meetDate, fragment.brCode, fragment.meCode, false);

            } else {

                fragment.scrollRefresh.onRefreshComplete();
                Toast.makeText(fragment.getActivity(), fragment.getString(R.string.offlineString),
                        Toast.LENGTH_SHORT).show();

            }
        } catch (ParseException e1) {
            // A parse failure is only logged, and no fetch is made.
            e1.printStackTrace();
        }

    }

    @Override
    public void onPullUpToRefresh(
            PullToRefreshBase<ScrollView> refreshView) {

        try {
            if (fragment.networkChecker.isConnected()) {

                fragment.syncMode = 1;
                fragment.toDate = DateUtils.addDaysToSlashDate(fragment.toDate, 1);
                // If toDate was day T, it is now T+1, and the fetch covers T+1 through T+8.
                String meetDate = DateUtils.addDaysToSlashDate(fragment.toDate, 7);
                CrmHomeFragment.fetchHomeScreenFor(fragment, fragment.toDate, meetDate, fragment.brCode, fragment.meCode, false);

            } else {

                fragment.scrollRefresh.onRefreshComplete();
                Toast.makeText(fragment.getActivity(), fragment.getString(R.string.offlineString),
                        Toast.LENGTH_SHORT).show();

            }
        } catch (ParseException e1) {
            // A parse failure is only logged, and no fetch is made.
            e1.printStackTrace();
        }

    }
}
