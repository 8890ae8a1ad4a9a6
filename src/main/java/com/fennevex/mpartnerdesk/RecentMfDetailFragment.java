/*
 * Loads the details of one mutual fund transaction and shows them as label/value rows with a note
 * underneath. onCreateView reads the group code and transaction number from the arguments, builds
 * the view once, shows the action bar and posts a request with this fragment as the listener.
 * onResult parses the reply, picks the rows for a buy or a non-buy transaction, fills the list and
 * sets the note. The inflated view is kept in rootView, so a later onCreateView reuses it and does
 * not send the request again.
 */
package com.fennevex.mpartnerdesk;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.fennevex.mpartnerdesk.adapter.RecentMfAdapter;
import com.fennevex.mpartnerdesk.bean.RecentMfBean;
import com.fennevex.mpartnerdesk.common.AppUtils;
import com.fennevex.mpartnerdesk.common.AppUtils2;
import com.fennevex.mpartnerdesk.common.BaseAppFragment;
import com.fennevex.mpartnerdesk.httpcall.HttpRequestTask;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecentMfDetailFragment extends BaseAppFragment {
    View rootView;
    BaseAppFragment callback;
    private String transactionNo;
    private String groupCode;
    private HttpRequestTask htrequest;
    public RecentMfAdapter adapter;
    public ListView listView;
    public ArrayList<RecentMfBean> recentMfList;
    private TextView schemeNameText;
    private TextView noteText;

    /**
     * The framework recreates fragments through this no-argument constructor; the values then come
     * only from the arguments bundle.
     */
    public RecentMfDetailFragment() { }

    /**
     * Both values also go into the arguments bundle, because onCreateView reads them from there
     * rather than from the fields.
     */
    public RecentMfDetailFragment(String grpcode, String trno) {
        transactionNo = trno;
        groupCode = grpcode;
        Bundle args = new Bundle();
        args.putString("groupCode", grpcode);
        args.putString("transactionNo", trno);
        setArguments(args);
    }

    /**
     * A new adapter is built over whatever recentMfList holds at the time of the call, so the list
     * must be complete first.
     */
    private void setupAdapter() {
        adapter = new RecentMfAdapter(getActivity(), recentMfList);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        groupCode = getArguments().getString("groupCode");
        transactionNo = getArguments().getString("transactionNo");
        // The first call inflates the view, binds it and starts the request; later calls skip all
        // of this.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.activity_recentmfdetails, container, false);
            // The fragment passes itself as the listener, so the reply arrives in onResult.
            callback = this;
            initViews();

            AppCompatActivity actActivity = (AppCompatActivity) getActivity();
            ActionBar ab = actActivity.getSupportActionBar();
            ab.show();
            NavigationActivity.unlockDrawer();
            ab.setDisplayHomeAsUpEnabled(true);


            htrequest = new HttpRequestTask();
            htrequest.setUrl(AppUtils2.mobApp4Url);
            htrequest.setContext(getActivity());
            // "go" is the same string that onResult checks as its action before parsing.
            htrequest.setType("go");
            htrequest.setListener(callback);

            ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("cmdAction", "loadMFDetailReportNew"));
            params.add(new BasicNameValuePair("trNo", transactionNo));
            params.add(new BasicNameValuePair("grpCmb", groupCode));
            params.add(new BasicNameValuePair("invCmb", ""));
            // The session id is the stored default under "sessionId"; invCmb is sent empty.
            params.add(new BasicNameValuePair("sessionid", AppUtils2.getDefaultString("sessionId", getActivity())));
            params.add(new BasicNameValuePair("detailreport", "true"));
            htrequest.setParams(params);
            htrequest.execute("");

        } else {
            // The cached view can still be attached to its old container, and Android refuses to
            // add a view that already has a parent. If the parent is null, the exception is caught
            // and printed.
            try {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return rootView;

    }


    @Override
    public void onResult(String result, String action) throws Exception {
        if (action.equals("go")) {

            // Only the part of the reply before the first "----" is parsed as JSON.
            String sizeMain[] = result.split("----");
            try {



                JSONObject jsonObj = new JSONObject(sizeMain[0]);
                JSONArray jsonArray = jsonObj.getJSONArray("rows");
                // Only the first row is read, and its "data" array is positional, so every field
                // below is picked by index.
                JSONObject jsonObj2 = jsonArray.getJSONObject(0);
                JSONArray dataArr = jsonObj2.optJSONArray("data");
                schemeNameText.setText(dataArr.getString(1));


                // The transaction counts as a buy unless column 3 is exactly "SWO" or "RED"; any
                // other code falls on the buy side.
                Boolean isBuy = (!dataArr.getString(3).equals("SWO") && !dataArr.getString(3).equals("RED")) ? true : false;
                recentMfList = new ArrayList<RecentMfBean>();

                // The order of the adds is the display order; the source indices do not follow it
                // (Investor comes from 11, Folio from 2).
                recentMfList.add(new RecentMfBean("Investor", dataArr.getString(11)));
                recentMfList.add(new RecentMfBean("Foliono", dataArr.getString(2)));
                recentMfList.add(new RecentMfBean("Type", dataArr.getString(3)));
                recentMfList.add(new RecentMfBean("Trxn Mode", dataArr.getString(4)));
                recentMfList.add(new RecentMfBean("Trxn Date", dataArr.getString(5)));
                recentMfList.add((new RecentMfBean("NAV", "\u20b9" + AppUtils.formatFourDecimals(dataArr.getString(6)))));

                // Buy rows take columns 7, 17 and 12; non-buy rows take columns 15, 16 and 14
                // instead.
                if (isBuy) {
                    recentMfList.add(new RecentMfBean("Gross Inv. Amt", AppUtils.formatRupee(dataArr.getString(7))));
                    recentMfList.add(new RecentMfBean("Trxn Charges", AppUtils.formatRupee(dataArr.getString(17))));
                    recentMfList.add(new RecentMfBean("Stamp Duty", AppUtils.formatRupee(dataArr.getString(12))));
                } else {
                    recentMfList.add(new RecentMfBean("Exit Load", AppUtils.formatRupee(dataArr.getString(15))));
                    recentMfList.add(new RecentMfBean("STT", AppUtils.formatRupee(dataArr.getString(16))));
                    recentMfList.add(new RecentMfBean("TDS", AppUtils.formatRupee(dataArr.getString(14))));
                }

                recentMfList.add(new RecentMfBean("Broker Charges", AppUtils.formatRupee(dataArr.getString(13))));
                recentMfList.add(new RecentMfBean("Pur Units", dataArr.getString(9)));

                // Column 8 is labelled "Net Amt" for a buy and "Amount" otherwise.
                recentMfList.add(new RecentMfBean(isBuy ? "Net Amt" : "Amount", AppUtils.formatRupee(dataArr.getString(8))));

                recentMfList.add(new RecentMfBean("Bal Units", dataArr.getString(10)));

                setupAdapter();
                String text = "<b>Note :</b> 1) Folio No. With * symbol indicate Destatementised Folios.";
                // The second note line is added only for non-buy transactions.
                if(!isBuy){text+="<br/>2) Exit Load & TDS will be displayed (if applied) on the transactions from 1st April 2020 and above only.";}

                // From API 24 fromHtml takes a mode flag; older versions use the one-argument
                // form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    noteText.setText(Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY)); // for 24 api and more
                } else {
                    noteText.setText(Html.fromHtml(text)); // or for older api
                }
            } catch (JSONException e) {
                e.printStackTrace();
                noteText.setText("Unable to load transaction details.");

            }


        }


    }

    /**
     * Status updates from the request are ignored.
     */
    @Override
    public void onStatus(int status) {

    }

    public void initViews() {
        listView = rootView.findViewById(R.id.recentMfDetails_listView);
        // The list starts empty and is replaced in onResult.
        recentMfList = new ArrayList<RecentMfBean>();
        schemeNameText = rootView.findViewById(R.id.scheme_Name);
        noteText = rootView.findViewById(R.id.noteTextView);
        // Records a screen view, named by a string resource, for analytics.
        AppUtils.logScreenView(getActivity(),getActivity().getString(R.string.fb_recent_mf_transaction_detail));

    }
}
