/*
 * Shows a scheme-wise valuation report for one investor, optionally narrowed to a scheme type or
 * subtype. onCreate reads the arguments set by one of the two factory methods. onCreateView builds
 * the view once, wires the header and investor spinner, and sends the first getValuationReport
 * request. The reply arrives in onResult, which turns the JSON list into ReportList rows for the
 * adapter and collapses the header. Picking another investor calls loadReport again, and tapping a
 * row opens ValuationDetailFragment with that row's JSON and the totals entry.
 */
package com.fennevex.mpartnerdesk.valuation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fennevex.mpartnerdesk.R;
import com.fennevex.mpartnerdesk.adapter.ValuationReportAdapter;
import com.fennevex.mpartnerdesk.bean.valuation_report.ReportList;
import com.fennevex.mpartnerdesk.common.AppConstants;
import com.fennevex.mpartnerdesk.common.AppUtils;
import com.fennevex.mpartnerdesk.common.AppUtils2;
import com.fennevex.mpartnerdesk.common.BaseAppFragment;
import com.fennevex.mpartnerdesk.common.ItemClickCallback;
import com.fennevex.mpartnerdesk.common.NotificationHelper;
import com.fennevex.mpartnerdesk.httpcall.HttpRequestTask;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SchemeWiseValuationFragment extends BaseAppFragment implements Response.ErrorListener, ItemClickCallback {
    /**
     * Replaced by the argument value in onCreate(). It becomes null when the argument is absent.
     */
    String reportType = "typeWiseReport";
    /**
     * Filter value sent to the server, as either the type or the subtype parameter depending on
     * reportType.
     */
    private String selectedType;
    private String selectedDesc;
    private String selectedTypeDesc;
    /**
     * The current investor, first set from the arguments and then replaced by each spinner
     * selection before the next loadReport.
     */
    String investorCode, investorName;
    Spinner investorSpinner;
    private RecyclerView reportRecycler;
    private TextView noRecordsText;
    private ImageView arrowImage;
    private LinearLayout headerLayout, contentLayout;
    /**
     * Kept across onCreateView calls, so the inflated view and the rows already loaded are reused
     * rather than rebuilt.
     */
    private View rootView;
    /**
     * reportData holds the sorted reply list, whose last entry is the totals row, and onItem
     * indexes into it with adapter positions. investorArray feeds the investor spinner.
     */
    private JSONArray reportData, investorArray;
    private ValuationReportAdapter reportAdapter;

    /**
     * Rows built from the last reply, in the same order as reportData, with the totals row added
     * at the end.
     */
    ArrayList<ReportList> reports;
    /**
     * Starts true to match an open header; collapseHeader and expandHeader keep it in step with
     * the arrow image.
     */
    private boolean expanded = true;

    @Override
    public void onResume() {
        super.onResume();
        AppUtils2.setCurrentLabel("SchemeWiseValuationFragment");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            selectedType = getArguments().getString("SELECTED_TYPE");
            selectedDesc = getArguments().getString("SELECTED_DESC");
            reportType = getArguments().getString(AppConstants.schemeWiseReportType);
            selectedTypeDesc = getArguments().getString("SELECTED_TYPE_DESC");
            investorCode = getArguments().getString("INVESTOR_CODE");
            investorName = getArguments().getString("INVESTOR_NAME");
            // If the stored text is not a valid JSON array, investorArray is left unset and the
            // stack trace is printed.
            try {
                investorArray = new JSONArray(getArguments().getString("INVESTOR_ARRAY"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds a fragment whose header shows selectedDesc; no type description is put into the
     * arguments.
     */
    public static SchemeWiseValuationFragment newInstanceWithDesc(String selectedType, String selectedDesc,
                                                                  String schemeWiseReportType, String investorCode,
                                                                  String investorName, JSONArray invArray) {

        SchemeWiseValuationFragment fragment = new SchemeWiseValuationFragment();
        Bundle args = new Bundle();
        args.putString("SELECTED_TYPE", selectedType);
        args.putString("SELECTED_DESC", selectedDesc);
        args.putString(AppConstants.schemeWiseReportType, schemeWiseReportType);
        args.putString("INVESTOR_CODE", investorCode);
        args.putString("INVESTOR_NAME", investorName);
        // The investor array is stored as JSON text and parsed back in onCreate.
        args.putString("INVESTOR_ARRAY", invArray.toString());
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Like newInstanceWithDesc, but it passes the type description, which the header shows for
     * SubTypeWiseSummary reports.
     */
    public static SchemeWiseValuationFragment newInstanceWithTypeDesc(String selectedType, String selectedTypeDesc,
                                                                      String schemeWiseReportType, String investorCode,
                                                                      String investorName, JSONArray invArray) {

        SchemeWiseValuationFragment fragment = new SchemeWiseValuationFragment();

        Bundle args = new Bundle();
        args.putString("SELECTED_TYPE", selectedType);
        args.putString("SELECTED_TYPE_DESC", selectedTypeDesc);
        args.putString(AppConstants.schemeWiseReportType, schemeWiseReportType);
        args.putString("INVESTOR_CODE", investorCode);
        args.putString("INVESTOR_NAME", investorName);
        args.putString("INVESTOR_ARRAY", invArray.toString());
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Looks up the views, fills the investor spinner with the prompt entry plus investorArray with
     * investorCode preselected, and attaches the report adapter. Runs once per inflated view,
     * before setupListeners.
     */
    private void bindViews(View v) throws JSONException {


        final TextView titleTextView = v.findViewById(R.id.titleTextView);
        investorSpinner = v.findViewById(R.id.investorSpinner);

        AppUtils2.populateCodeSpinnerSelected(investorSpinner, getActivity(), investorArray,
                getResources().getString(R.string.spi_Select_Investor), investorCode);
        TextView headerTextView = v.findViewById(R.id.lblHeaderOfValuationType);
        reportRecycler = v.findViewById(R.id.reportRecyclerView);
        noRecordsText = v.findViewById(R.id.noRecordsTextView);
        headerLayout = v.findViewById(R.id.headerLayout);

        arrowImage = v.findViewById(R.id.arrowImageView);

        contentLayout = v.findViewById(R.id.contentLayout);

        reportRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        headerTextView.setText(selectedDesc);

        // For subtype reports, the type description replaces the description set just above.
        if (reportType.equals("SubTypeWiseSummary")) {
            headerTextView.setText(selectedTypeDesc);
        }

        // Passing this gives the adapter the ItemClickCallback that onItem implements.
        reportAdapter = new ValuationReportAdapter(getActivity(), this, "schemeWiseReport");
        reportRecycler.setAdapter(reportAdapter);

        // Created here so that handleReportResponse can clear and refill it on each reply.
        reports = new ArrayList<>();

        AppUtils.logEvent(getActivity(), titleTextView.getText().toString());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        AppUtils2.setCurrentLabel("SchemeWiseValuationFragment");

        // Only the first call inflates and loads. Later calls, such as a return from the back
        // stack, reuse rootView with its current rows.
        if (null == rootView) {
            rootView = inflater.inflate(R.layout.fragment_schemewise_new_valuation_report, container, false);

            try {
                bindViews(rootView);
                setupListeners();
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The first report request is sent as soon as the view is built.
            loadReport();
        } else {
            // Reuse the existing view after detaching it from its old parent
            try {
                ((ViewGroup)rootView.getParent()).removeView(rootView);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        return rootView;
    }

    @Override
    public void onStatus(int status) {

    }

    /**
     * Parses a getValuationReport reply, where data holds the report list, sorted here by scheme
     * name, and an optional note. With at least two entries, every entry but the last becomes a
     * scheme row and the last becomes the totals row; otherwise the list is hidden and the
     * no-records text is shown. A missing key stops the parse before the adapter is touched, so
     * the displayed rows stay as they were.
     */
    private void handleReportResponse(JSONObject json) {
        String note="";
        try {
            JSONObject jsonData = json.getJSONObject("data");
            reportData = AppUtils.sortByKey(jsonData.getJSONArray(AppConstants.REPORT_LIST_KEY), AppConstants.SCHEME_NAME_KEY);
            if (jsonData.has(AppConstants.SEG_NOTE_KEY))
            {
                note = jsonData.getString(AppConstants.SEG_NOTE_KEY);
            }
            // The list needs a totals entry plus at least one scheme entry; a list of 0 or 1
            // entries shows the no-records text.
            if (reportData.length() > 1) {
                int sdLength = reportData.length();
                reports.clear();
                // The last entry holds the grand totals
                JSONObject jsonObject1 = reportData.getJSONObject(sdLength - 1);
                Double Totalinvamt;
                Double Totalcurrentvalue;
                Double GrandTotal_NoOfUnits, GrandTotal_DIVPERC, GrandTotal_DIVRATE,
                        GrandTotal_ABSRETURN, GrandTotalXIRR ,GrandTotal_GAIN_Loss;

                // The invested amount includes dividend reinvestments, so 1000 invested plus 50
                // reinvested gives 1050.
                Totalinvamt = jsonObject1.getDouble(AppConstants.GRAND_AMOUNT_KEY) + jsonObject1.getDouble(AppConstants.GRAND_DIV_REINVEST_KEY);
                Totalcurrentvalue = jsonObject1.getDouble(AppConstants.GRAND_CUR_VALUE_KEY);
                GrandTotal_NoOfUnits = jsonObject1.getDouble(AppConstants.GRAND_NO_OF_UNIT_KEY);
                GrandTotal_DIVPERC = jsonObject1.getDouble(AppConstants.GRAND_DIV_PERCENT_KEY);
                GrandTotal_DIVRATE = jsonObject1.getDouble(AppConstants.GRAND_DIV_RATE_KEY);
                GrandTotal_ABSRETURN = jsonObject1.getDouble(AppConstants.GRAND_ABS_RETURN_KEY);
                GrandTotalXIRR = jsonObject1.getDouble(AppConstants.GRAND_XIRR_KEY);
                GrandTotal_GAIN_Loss = jsonObject1.getDouble(AppConstants.GRAND_GAIN_LOSS_KEY);

                long sno = 0;
                String check_acct = "";
                // Stops before the last index, which was read as totals above; with 4 entries, h
                // runs from 0 to 2 and three scheme rows are built.
                for (int h = 0; h < reportData.length() - 1; h++) {

                    JSONObject jsonObject = reportData.getJSONObject(h);
                    String strACCNO, strInvName, schemeName, strScmType, strSubType, strSUBDESC, schemeDesc;
                    Double dbAmount, dbCurValue, dbAbsReturn, dbXirr, dbNoOfUnits;
                    strACCNO = jsonObject.getString(AppConstants.ACCOUNT_CODE_KEY);
                    strInvName = jsonObject.getString(AppConstants.INVESTOR_NAME_KEY);
                    schemeName = jsonObject.getString(AppConstants.SCHEME_NAME_KEY);

                    strScmType = jsonObject.getString(AppConstants.SCHEME_TYPE_KEY);
                    strSubType = jsonObject.getString(AppConstants.SUB_TYPE_KEY);
                    strSUBDESC = jsonObject.getString(AppConstants.SUB_DESC_KEY);
                    dbAmount = jsonObject.getDouble(AppConstants.AMOUNT_KEY) + jsonObject.getDouble(AppConstants.DIV_REINVEST_KEY);
                    dbCurValue = jsonObject.getDouble(AppConstants.CUR_VALUE_KEY);
                    dbNoOfUnits = jsonObject.getDouble(AppConstants.NO_OF_UNIT_KEY);
                    dbAbsReturn = jsonObject.getDouble(AppConstants.ABS_RETURN_KEY);
                    dbXirr = jsonObject.getDouble(AppConstants.XIRR_KEY);
                    String scheme_font_color="",mTitle="";

                    // The font color is read only when a title is present; otherwise both stay
                    // empty.
                    if(jsonObject.has(AppConstants.TITLE_KEY))
                    {
                        mTitle = jsonObject.getString(AppConstants.TITLE_KEY);
                        if(jsonObject.has(AppConstants.SEG_SCHEME_FONT_COLOR_KEY))
                        {
                            scheme_font_color = jsonObject.getString(AppConstants.SEG_SCHEME_FONT_COLOR_KEY);
                        }
                    }

                    // The serial number advances once per account
                    if (!check_acct.equals(strACCNO))
                        sno++;
                    else
                        strACCNO = check_acct;

                    // sno counts runs of the same account code, because check_acct starts empty
                    // and only a change of code increments it. Accounts A, A, B give rows numbered
                    // 1, 1, 2, while A, B, A give 1, 2, 3.
                    ReportList rp = new ReportList(dbAbsReturn, dbAmount, dbCurValue, strInvName,
                            dbNoOfUnits, strScmType, schemeName, strSUBDESC,
                            strSubType, dbXirr, Totalcurrentvalue, sno,mTitle,scheme_font_color);
                    rp.setSCHDESC(jsonObject.getString(AppConstants.SCHEME_DESC_KEY));
                    reports.add(rp);

                    check_acct = strACCNO;
                }
                // The totals row takes the grand figures, the last serial number and the optional
                // note.
                ReportList rp1 = new ReportList(Totalinvamt, Totalcurrentvalue, GrandTotal_NoOfUnits,
                        GrandTotal_DIVPERC, GrandTotal_DIVRATE, GrandTotal_ABSRETURN,
                        GrandTotalXIRR, GrandTotal_GAIN_Loss, sno,note);

                reports.add(rp1);

                // The adapter is cleared and refilled from reports, so its positions match the
                // indexes in reportData that onItem uses.
                reportAdapter.clear();
                reportAdapter.addAll(reports);
                reportAdapter.notifyDataSetChanged();

                reportRecycler.scrollToPosition(0);

                reportRecycler.setVisibility(View.VISIBLE);
                noRecordsText.setVisibility(View.GONE);

                // A successful load collapses the header, and a tap on the header reopens it.
                collapseHeader();
            } else {
                reportRecycler.setVisibility(View.GONE);
                noRecordsText.setVisibility(View.VISIBLE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Called by HeaderClickListener; it switches to the other state according to expanded.
     */
    final void toggleHeader() {
        if (!expanded) {
            expandHeader();
        } else {
            collapseHeader();
        }
    }

    private void collapseHeader() {
        arrowImage.setImageResource(R.drawable.downimage);
        AppUtils2.collapseView(this.contentLayout);
        expanded = false;
    }

    private void expandHeader() {
        arrowImage.setImageResource(R.drawable.uparrow);
        AppUtils2.expandView(contentLayout);
        expanded = true;
    }


    /**
     * Must run after bindViews, because both views are looked up there.
     */
    private void setupListeners() {
        headerLayout.setOnClickListener(new HeaderClickListener(this));

        // Posting attaches the investor listener only when the UI thread runs the queued runnable,
        // after the preselection done in bindViews.
        investorSpinner.post(new InvestorSpinnerSetup(this));
    }


    /**
     * Sends the report request with the current investor and filters, and the reply comes back
     * through onResult with type getValuationReport. InvestorSelectListener also calls this on
     * every selection.
     */
    final void loadReport() {
        NotificationHelper.hideKeyboard(getActivity());
        HttpRequestTask task = new HttpRequestTask();
        task.setUrl(AppUtils2.mobApp4Url);
        task.setListener(this);
        task.setContext(getActivity());
        task.setShowProgress(true);
        task.setType("getValuationReport");
        task.setParams(buildReportParams());
        task.execute("");
    }

    private ArrayList<NameValuePair> buildReportParams() {
        ArrayList<NameValuePair> values = new ArrayList<>();
        values.add(new BasicNameValuePair("cmdAction", "getValuationReport"));
        values.add(new BasicNameValuePair("cmbRptType", "SchemeWiseSummary"));

        // Only TypeWiseSummary and SubTypeWiseSummary add a filter; any other reportType value,
        // such as the default, adds neither parameter.
        switch (reportType) {
            case "TypeWiseSummary":
                values.add(new BasicNameValuePair("cmbType", selectedType));
                break;
            case "SubTypeWiseSummary":
                values.add(new BasicNameValuePair("cmbSubtype", selectedType));
                break;
        }

        values.add(new BasicNameValuePair("cmbInv", investorCode));
        // Uses the group id stored under groupidsearch, the same key that
        // GroupSearchDismissListener reads.
        values.add(new BasicNameValuePair("groupCode", AppUtils2.getDefaultString("groupidsearch", getActivity())));

        return values;
    }

    @Override
    public void onResult(String result, String method) throws Exception {
        // Only getValuationReport replies are handled and other types are ignored. A reply that is
        // not valid JSON throws out of this method.
        switch (method) {
            case "getValuationReport":
                handleReportResponse(new JSONObject(result));
                break;
        }
    }


    @Override
    public void onErrorResponse(VolleyError error) {

    }

    /**
     * Opens details for the tapped row. pos indexes reportData directly, which works because
     * reports was built in reportData order. Tapping the totals row at the end passes the totals
     * entry as both JSON arguments.
     */
    @Override
    public void onItem(ReportList item, int pos) {
        try {
            JSONObject json = reportData.getJSONObject(pos);
            JSONObject jsonObject1 = reportData.getJSONObject(reportData.length() - 1);

            // The detail level is 2 for subtype reports and 1 for all others.
            int levelType = 1;
            if (reportType.equals("SubTypeWiseSummary")) {
                levelType = 2;
            }

            ValuationDetailFragment fragment = ValuationDetailFragment.newInstance(levelType, investorName, json, jsonObject1);

            FragmentManager fManager = getFragmentManager();
            int fc = fManager.getBackStackEntryCount();
            FragmentTransaction transaction = fManager.beginTransaction();
            transaction.replace(R.id.content_frame, fragment);
            // The back stack entry is named after the count before this push, so it is "2" when
            // two entries already exist.
            transaction.addToBackStack(String.valueOf(fc));
            transaction.commit();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
