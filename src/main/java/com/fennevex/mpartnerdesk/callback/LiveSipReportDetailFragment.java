/*
 * Shows one SIP record's details from a JSON object passed in through fragment arguments.
 * newInstance stores the JSON as a string, and onCreateView binds the views and then calls
 * privateLoadReportDetails, which parses the string. That method fills the summary labels through
 * AppUtils formatters, computes a combined total and lists the FolioDetail entries in a
 * RecyclerView. The network callbacks are empty, since nothing in this class sends a request.
 */
package com.fennevex.mpartnerdesk.callback;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fennevex.mpartnerdesk.R;
import com.fennevex.mpartnerdesk.adapter.SipDetailAdapter;
import com.fennevex.mpartnerdesk.bean.SipValueReportDetailBean;
import com.fennevex.mpartnerdesk.common.AppUtils;
import com.fennevex.mpartnerdesk.common.AppUtils2;
import com.fennevex.mpartnerdesk.common.BaseAppFragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LiveSipReportDetailFragment extends BaseAppFragment implements Response.ErrorListener {

    private RecyclerView detailsRecyclerView;
    private TextView titleText, totalText, curValText, folioNoText, divRText, folioStarText, annReturnText, balUnitsText,
            divPText, absReturnText, currentNavText, totalInvText, investorNameText, schemeNameText;

    public LiveSipReportDetailFragment() {
        // Required empty public constructor
    }

    /**
     * The JSON is stored as a string because a Bundle cannot hold a JSONObject;
     * privateLoadReportDetails parses it back under the same "sip_value" key.
     */
    public static LiveSipReportDetailFragment newInstance(String string, JSONObject sipJsonObject) {
        LiveSipReportDetailFragment liveSipReportFragment = new LiveSipReportDetailFragment();
        Bundle args = new Bundle();
        args.putString("invCmb", string);
        args.putString("sip_value", sipJsonObject.toString());
        liveSipReportFragment.setArguments(args);
        return liveSipReportFragment;
    }

    /**
     * Returns true only for non-empty text that is not "NA" or "N/A" in any case. This guards the
     * parseDouble calls in the total.
     */
    private boolean IsValue(String value) {
        if (!TextUtils.isEmpty(value) && !"NA".equalsIgnoreCase(value) && !"N/A".equalsIgnoreCase(value)) {
            return true;
        }
        return false;
    }

    /**
     * bindViews must have run first, since every view field is written here. org.json's getString
     * throws on a missing key, so one absent field stops the rest of the method. Labels already
     * set keep their values, and the adapter is then never attached.
     */
    private void privateLoadReportDetails() {
        setTitle(R.string.liveSIPTitle);
        String sipValueString = getArguments().getString("sip_value");
        String folioStatus = "";
        try {
            JSONObject sipValueObject = new JSONObject(sipValueString);
            List<SipValueReportDetailBean> detailBeanList = new ArrayList<>();
            investorNameText.setText(sipValueObject.getString("invName"));
            schemeNameText.setText(sipValueObject.getString("schName"));
            folioNoText.setText(sipValueObject.getString("foliono"));
            folioStatus = sipValueObject.getString("folioStatus");
            // The comparison is exact and case-sensitive, so only "Demat" shows the star.
            if (folioStatus.equals("Demat"))
                folioStarText.setVisibility(View.VISIBLE);
            else
                folioStarText.setVisibility(View.GONE);
            totalInvText.setText(com.fennevex.mpartnerdesk.common.AppUtils.formatRupeeInteger(sipValueObject.getString("invAmt")));
            currentNavText.setText(com.fennevex.mpartnerdesk.common.AppUtils.formatFourDecimals(sipValueObject.getString("currentNav")));
            balUnitsText.setText(com.fennevex.mpartnerdesk.common.AppUtils.formatThreeDecimalsNa(sipValueObject.getString("balanceUnit")));
            curValText.setText(com.fennevex.mpartnerdesk.common.AppUtils.formatRupeeInteger(sipValueObject.getString("curVal")));
            divRText.setText(com.fennevex.mpartnerdesk.common.AppUtils.formatRupeeInteger(sipValueObject.getString("divR")));
            divPText.setText(com.fennevex.mpartnerdesk.common.AppUtils.formatRupeeInteger(sipValueObject.getString("divP")));
            annReturnText.setText(com.fennevex.mpartnerdesk.common.AppUtils.formatPercent((sipValueObject.getString("cagr"))));
            absReturnText.setText(com.fennevex.mpartnerdesk.common.AppUtils.formatPercent(sipValueObject.getString("absoluteReturn")));
            // The total is summed only when all three parts are usable. Example: curVal "1000",
            // divR "50", divP "0" give 1050.0. If any part is "NA" the total stays 0.0.
            double total = 0.0;
            if (IsValue(sipValueObject.getString("curVal")) &&
                    IsValue(sipValueObject.getString("divR")) &&
                    IsValue(sipValueObject.getString("divP"))) {
                total = Double.parseDouble(sipValueObject.getString("curVal"))
                        + Double.parseDouble(sipValueObject.getString("divR"))
                        + Double.parseDouble(sipValueObject.getString("divP"));
            }

            // When a part is missing, the string "0.0" is checked here, and a zero result shows
            // "NA" instead of a formatted amount.
            if (AppUtils.isZeroValue(String.valueOf(total)))
                totalText.setText("NA");
            else
                totalText.setText(AppUtils.formatRupeeInteger(String.valueOf(total)));

            // FolioDetail is optional. Without it, or with an empty array, the adapter still gets
            // an empty list.
            if (sipValueObject.has("FolioDetail")) {
                JSONArray sipDetailsArray = sipValueObject.getJSONArray("FolioDetail");
                if (sipDetailsArray.length() > 0) {
                    for (int i = 0; i < sipDetailsArray.length(); i++) {
                        JSONObject object = sipDetailsArray.getJSONObject(i);
                        String noOfInstallment = "-";
                        // noOfInstallment may be absent and then shows as "-". The other five keys
                        // are required, and sipInstAmt must be numeric for getDouble.
                        if (object.has("noOfInstallment")) {
                            noOfInstallment = object.getString("noOfInstallment");
                        }
                        detailBeanList.add(new SipValueReportDetailBean(object.getString("startDate"),
                                object.getString("endDate"), object.getString("ceaseDate"), object.getString("disp_freq"),
                                object.getDouble("sipInstAmt"), noOfInstallment));
                    }
                }
            }
            SipDetailAdapter adapter = new SipDetailAdapter(detailBeanList);
            detailsRecyclerView.setAdapter(adapter);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The label is set again on resume so it is correct when this screen comes back from the
        // back stack.
        AppUtils2.setCurrentLabel("LiveSipReportDetails");
    }

    @Override
    public void onResult(String forActionType, String resultText) throws Exception {

    }

    @Override
    public void onStatus(int statusCode) {

    }

    /**
     * Requires titleText to be bound already, so it only works after bindViews.
     */
    void setTitle(int resID) {
        titleText.setText(getString(resID));
    }

    private void bindViews(View itemView) {
        titleText = itemView.findViewById(R.id.titleTextViewSipDetail);
        detailsRecyclerView = itemView.findViewById(R.id.sip1RecyclerView);
        // Auto-measure and a non-fixed size let the list's height follow its items. Turning nested
        // scrolling off keeps the list from handling scroll gestures on its own.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        layoutManager.setAutoMeasureEnabled(true);
        detailsRecyclerView.setHasFixedSize(false);
        detailsRecyclerView.setLayoutManager(layoutManager);
        detailsRecyclerView.setFocusable(false);
        ViewCompat.setNestedScrollingEnabled(detailsRecyclerView,false);
        investorNameText = itemView.findViewById(R.id.lblInvestorNameSip);
        schemeNameText = itemView.findViewById(R.id.lblSchemeNameSip);
        folioNoText = itemView.findViewById(R.id.lblFolioNoSip);
        totalInvText = itemView.findViewById(R.id.lblTotalInvValue);
        currentNavText = itemView.findViewById(R.id.lblCurrentNav);
        balUnitsText = itemView.findViewById(R.id.lblBalanceUnits);
        curValText = itemView.findViewById(R.id.lblCurrentValue);
        divRText = itemView.findViewById(R.id.lblDivR);
        annReturnText = itemView.findViewById(R.id.lblAnnReturn);
        divPText = itemView.findViewById(R.id.lblDivP);
        absReturnText = itemView.findViewById(R.id.lblAbsReturn);
        totalText = itemView.findViewById(R.id.lblTotal);
        folioStarText = itemView.findViewById(R.id.lblFolioNoStarSip);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_livesip_detail, container, false);
        AppUtils2.setCurrentLabel("LiveSipReportDetails");
        bindViews(rootView);
        // Without arguments the views stay at their layout defaults and no JSON is read.
        if (getArguments() != null) {
            privateLoadReportDetails();
        }
        // The logged screen name is whatever setTitle put in titleText, or the layout's text when
        // no arguments were given.
        AppUtils.logScreenView(getActivity(), titleText.getText().toString());
        return rootView;
    }

    @Override
    public void onErrorResponse(VolleyError error) {

    }
}
