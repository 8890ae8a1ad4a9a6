/*
 * Shows the SIP, SWP and STP summary as a grid built from AppConstants.reportJson, the
 * AccSipDetail object that MutualFundFragment stores when parsing the dashboard. It therefore
 * depends on that parse having run first. Each section is a header row followed by live amount,
 * count and accounts rows. Each row's secondary text is formatted into a string resource, and
 * ratios are computed locally from comma-grouped numbers.
 */
package com.fennevex.mpartnerdesk.dashboard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.fennevex.mpartnerdesk.R;
import com.fennevex.mpartnerdesk.common.AppConstants;
import com.fennevex.mpartnerdesk.common.AppUtils2;
import com.fennevex.mpartnerdesk.common.BaseAppFragment;
import com.fennevex.mpartnerdesk.adapters.AccSipNewAdapter;
import com.fennevex.mpartnerdesk.model.SummaryRow;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class SipDetailsFragment extends BaseAppFragment {

    /**
     * If buildSummaryRows throws JSONException for a missing key, the grid is left without an
     * adapter.
     */
    private void setupSummaryGrid(View v) throws JSONException {
        GridView summaryGrid = v.findViewById(R.id.GridViewSipSummary);
        AccSipNewAdapter accountSummaryAdapter = new AccSipNewAdapter(getActivity(), buildSummaryRows());
        summaryGrid.setAdapter(accountSummaryAdapter);
        summaryGrid.setFocusable(false);
    }

    /**
     * Strips thousands commas, divides and rounds to the nearest whole number. For example,
     * "1,200" and "25" give 1200/25 = 48, so "48"; "7" and "2" give 3.5, rounded to "4".
     */
    private String computeRatio(String numerator, String denominator) {
        double a = Double.parseDouble(numerator.replace(",", ""));
        double b = Double.parseDouble(denominator.replace(",", ""));

        // A zero or negative value on either side yields "0", so a group count of "0" never
        // divides by zero.
        if (a > 0d && b > 0d) {
            return String.valueOf(Math.round(a / b));
        } else {
            return String.valueOf(0);
        }
    }

    /**
     * Builds three sections from the server keys, each a header row followed by three data rows.
     * Amounts go through the shared formatter, while counts are shown as the server sent them.
     */
    private ArrayList<SummaryRow> buildSummaryRows() throws JSONException {
        JSONObject data = AppConstants.reportJson;
        ArrayList<SummaryRow> rows = new ArrayList<>();
        try {
            rows.add(new SummaryRow(true, getString(R.string.sip_summary)));
            rows.add(new SummaryRow(false,
                    getString(R.string.live_amt),
                    AppUtils2.formatAmount(data.getString("sipAmt"), AppUtils2.defaultSpinnerIndex),
                    getString(R.string.sip_live_amt, AppUtils2.formatAmount(data.getString("sipAccRatio"), AppUtils2.defaultSpinnerIndex))
            ));
            rows.add(new SummaryRow(false,
                    getString(R.string.common_count),
                    data.getString("sipCount"),
                    getString(R.string.common_group, computeRatio(data.getString("sipCount"), data.getString("groupCount")))
            ));
            // The SIP accounts row shows the server's sipPerAcc value as sent. The SWP and STP
            // accounts rows instead compute count divided by clientsCount.
            rows.add(new SummaryRow(false,
                    getString(R.string.sip_accounts),
                    data.getString("sipAccCount"),
                    getString(R.string.sip_account, data.getString("sipPerAcc"))
            ));
            rows.add(new SummaryRow(true, getString(R.string.swp_summary)));
            rows.add(new SummaryRow(false,
                    getString(R.string.live_amt),
                    AppUtils2.formatAmount(data.getString("swpAmt"), AppUtils2.defaultSpinnerIndex),
                    getString(R.string.swp_live_amt, AppUtils2.formatAmount(data.getString("swpAccRatio"), AppUtils2.defaultSpinnerIndex))
            ));
            rows.add(new SummaryRow(false,
                    getString(R.string.common_count),
                    data.getString("swpCount"),
                    getString(R.string.swp_group, computeRatio(data.getString("swpCount"), data.getString("groupCount")))
            ));
            rows.add(new SummaryRow(false,
                    getString(R.string.sip_accounts),
                    data.getString("swpAccCount"),
                    getString(R.string.swp_account, computeRatio(data.getString("swpCount"), data.getString("clientsCount")))
            ));
            rows.add(new SummaryRow(true, getString(R.string.stp_summary)));
            rows.add(new SummaryRow(false,
                    getString(R.string.live_amt),
                    AppUtils2.formatAmount(data.getString("stpAmt"), AppUtils2.defaultSpinnerIndex),
                    getString(R.string.stp_live_amt, AppUtils2.formatAmount(data.getString("stpAccRatio"), AppUtils2.defaultSpinnerIndex))
            ));
            rows.add(new SummaryRow(false,
                    getString(R.string.common_count),
                    data.getString("stpCount"),
                    getString(R.string.stp_group, computeRatio(data.getString("stpCount"), data.getString("groupCount")))
            ));
            rows.add(new SummaryRow(false,
                    getString(R.string.sip_accounts),
                    data.getString("stpAccCount"),
                    getString(R.string.stp_account, computeRatio(data.getString("stpCount"), data.getString("clientsCount")))
            ));
        } catch (NumberFormatException e) {
            // A non-numeric count from computeRatio lands here. The rows added before it are still
            // returned, so the grid shows a partial summary.
            e.printStackTrace();
        }
        return rows;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_sipdetails, container, false);
        try {
            setupSummaryGrid(v);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return v;
    }

    /**
     * This fragment starts no requests, so there are no results or statuses to handle.
     */
    @Override
    public void onResult(String result, String type) throws Exception {

    }

    @Override
    public void onStatus(int status) {

    }
}
