/*
 * Shows a SIP valuation report for a chosen group, investor and live, non-live or all status.
 * onCreateView must run first: it inflates the layout once, binds views, wires listeners and fills
 * the spinners from JSON cached in default preferences. The segment buttons and Go button send a
 * "go" request built by buildRequestParams through HttpRequestTask, with this fragment as
 * listener. onResult then routes each reply by method name, passing "go" results to
 * renderSipReport, which fills a sticky-header RecyclerView. The fields sipStatus and
 * detailsExpanded are shared state: callbacks change them, and request building and rendering read
 * them.
 */
package com.fennevex.mpartnerdesk.callback;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import app.sticky.StickyHeaderDecoration;

import com.fennevex.mpartnerdesk.R;
import com.fennevex.mpartnerdesk.Reportfilter;
import com.fennevex.mpartnerdesk.adapter.SearchAdapter;
import com.fennevex.mpartnerdesk.adapter.SipValueReportAdapter;
import com.fennevex.mpartnerdesk.bean.SearchBean;
import com.fennevex.mpartnerdesk.bean.SipValueReportBean;
import com.fennevex.mpartnerdesk.common.AppUtils;
import com.fennevex.mpartnerdesk.common.AppUtils2;
import com.fennevex.mpartnerdesk.common.BaseAppFragment;
import com.fennevex.mpartnerdesk.httpcall.HttpRequestTask;
import com.fennevex.mpartnerdesk.segmentedcontrol.SegmentedGroup;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SipReportFragment extends BaseAppFragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    /**
     * Inflated once and kept across onCreateView calls, so the view tree and its state survive the
     * fragment's view being recreated.
     */
    View rootView;
    /**
     * Set to this in onCreateView and passed as the listener for requests and popups, so their
     * results come back to onResult here.
     */
    BaseAppFragment parentScreen;

    private LinearLayout sipReportLayout, sipTitleLayout, sipContentLayout;
    private RecyclerView sipReportRecyclerView;
    private TextView sipTitleTextView, groupTextView, noRecordsTextView;
    private SipValueReportAdapter reportAdapter;
    private ImageView sipArrowImageView;

    Spinner employeeSpinner, investorSpinner;
    TextView selGroupTextView;
    String groupCode;
    String employeeCode;
    /**
     * Starts as "live" to match the segment, which bindViews checks on btnLive; it is sent as the
     * sipstatus request parameter.
     */
    String sipStatus = "live";
    /**
     * Tracks whether sipContentLayout is open so the title click knows which way to toggle; starts
     * true and is set false after each rendered report.
     */
    private boolean detailsExpanded = true;
    private Button goButton;
    private SegmentedGroup sipTypeSegment;
    private RadioButton allRadio, liveRadio, nonLiveRadio;

    /**
     * Held so renderSipReport can remove this exact decoration before attaching a new one.
     */
    private StickyHeaderDecoration wrappedAdapter;

    JSONArray sipDetailArray;
    /**
     * Rebuilt on each non-empty "go" result: the summary row first, then one row per SIP, then a
     * trailing notes row.
     */
    ArrayList<SipValueReportBean> sipRecords = new ArrayList<SipValueReportBean>();

    /**
     * Needs bindViews to have run first, since every listener target is a view it looks up.
     */
    private void bindListeners() {
        selGroupTextView.setOnClickListener(this);
        sipTitleLayout.setOnClickListener(this);
        goButton.setOnClickListener(this);
        allRadio.setOnClickListener(this);
        liveRadio.setOnClickListener(this);
        nonLiveRadio.setOnClickListener(this);

        setupEmployeeSpinner();
    }

    private void setupEmployeeSpinner() {
        // post queues the runnable, so it runs after onCreateView returns and therefore after
        // loadEmployeeSpinners has filled this spinner.
        employeeSpinner.post(new SpinnerListenerSetter(this));
    }

    private void showFirstReportHint() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // The flag defaults to true, so the Reportfilter screen opens whenever no "firstreport"
        // value has been stored; nothing here stores it.
        if (sharedPreferences.getBoolean("firstreport", true)) {
            startActivity(new Intent(getActivity(), Reportfilter.class));
        }
    }

    private void loadEmployeeSpinners() throws JSONException {
        // Reads the employee list cached in default preferences; a missing or malformed value
        // throws JSONException, which onCreateView catches.
        String responseData = AppUtils2.getDefaultString("EmployeeList", getActivity());
        JSONObject employeeJson = new JSONObject(responseData);
        JSONArray employees = employeeJson.getJSONArray("rows");
        AppUtils2.populateBranchSpinner(employeeSpinner, getActivity(), employees, null);
        // The investor spinner starts with an empty list and only the prompt text;
        // buildRequestParams treats position 0 as no investor chosen and sends "ALL".
        JSONArray emptyJson = new JSONArray();
        AppUtils2.populateCodeSpinner(investorSpinner, getActivity(), emptyJson, getResources().getString(R.string.spi_Select_Investor));
    }

    private void bindViews() {
        sipReportLayout = rootView.findViewById(R.id.sipReportLayout);
        sipTitleLayout = rootView.findViewById(R.id.sipTitleLayout);
        sipTitleTextView = rootView.findViewById(R.id.sipTitleTextView);
        sipArrowImageView = rootView.findViewById(R.id.sipArrowImageView);
        sipContentLayout = rootView.findViewById(R.id.sipContentLayout);
        employeeSpinner = rootView.findViewById(R.id.viewForSpinner);
        groupTextView = rootView.findViewById(R.id.group);
        selGroupTextView = rootView.findViewById(R.id.selGroupTextView);
        investorSpinner = rootView.findViewById(R.id.investorSpinner);
        goButton = rootView.findViewById(R.id.goButton);
        sipTypeSegment = rootView.findViewById(R.id.sipTypeSegment);
        allRadio = rootView.findViewById(R.id.btnAll);
        liveRadio = rootView.findViewById(R.id.btnLive);
        nonLiveRadio = rootView.findViewById(R.id.btnNonLive);
        sipReportRecyclerView = rootView.findViewById(R.id.sipReportRecyclerView);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        sipReportRecyclerView.setLayoutManager(layoutManager);
        noRecordsTextView = rootView.findViewById(R.id.sipNoRecordsTextView);

        // Clears any group search left over from an earlier screen before the user picks a group
        // here.
        AppUtils2.putDefaultString("groupnamesearch", "", getActivity());
        AppUtils2.putDefaultString("groupidsearch", "", getActivity());

        AppUtils.logScreenView(getActivity(), getActivity().getString(R.string.fb_live_sip_report));

        sipTypeSegment.setOnClickListener(this);
        sipTypeSegment.setOnCheckedChangeListener(this);
        sipTypeSegment.setTintColor(getResources().getColor(R.color.bluecolor));
        // Checking btnLive keeps the visible segment in step with the default sipStatus of "live".
        sipTypeSegment.check(R.id.btnLive);

        reportAdapter = new SipValueReportAdapter(getActivity(), new SipItemClickListener(this));
        sipReportRecyclerView.setAdapter(reportAdapter);
        // The sticky header decoration wraps the same adapter that renderSipReport later refills.
        wrappedAdapter = new StickyHeaderDecoration(reportAdapter);
        sipReportRecyclerView.addItemDecoration(wrappedAdapter);

        // An empty StateListDrawable draws nothing, which hides the standard radio circle so only
        // the segmented styling shows.
        allRadio.setButtonDrawable(new StateListDrawable());
        liveRadio.setButtonDrawable(new StateListDrawable());
        nonLiveRadio.setButtonDrawable(new StateListDrawable());

    }

    @Override
    public void onResume() {
        super.onResume();
        AppUtils2.setCurrentLabel("Livesip");
    }

    @Override
    public void onCheckedChanged(RadioGroup segmentedGroup, int checkedId) {
        // Reads the group's current checked id rather than the checkedId argument; an id outside
        // the three cases leaves sipStatus unchanged.
        switch (segmentedGroup.getCheckedRadioButtonId()) {
            case R.id.btnAll:
                sipStatus = "all";
                break;
            case R.id.btnLive:
                sipStatus = "live";
                break;
            case R.id.btnNonLive:
                sipStatus = "nonlive";
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // A radio button's checked-change callback fires during its toggle, before this click
            // handler runs, so sipStatus already holds the newly chosen status when the request is
            // built.
            case R.id.btnAll:
            case R.id.btnLive:
            case R.id.btnNonLive:
                // The request is only sent when validateGroup accepts the displayed group text;
                // the reply comes back to onResult with the "go" method.
                if (AppUtils2.validateGroup(selGroupTextView.getText().toString(), getActivity())) {
                    HttpRequestTask task = new HttpRequestTask();
                    task.setUrl(AppUtils2.mobApp4Url);
                    task.setContext(getActivity());
                    task.setType("go");
                    task.setListener(parentScreen);
                    task.setShowProgress(true);
                    task.setParams(buildRequestParams("go"));
                    task.execute("");
                }
                break;
            // Sends the same "go" request as the segment buttons, using the current sipStatus.
            case R.id.goButton:
                if (AppUtils2.validateGroup(selGroupTextView.getText().toString(), getActivity())) {
                    HttpRequestTask task = new HttpRequestTask();
                    task.setUrl(AppUtils2.mobApp4Url);
                    task.setContext(getActivity());
                    task.setType("go");
                    task.setListener(parentScreen);
                    task.setShowProgress(true);
                    task.setParams(buildRequestParams("go"));
                    task.execute("");
                }
                break;
            case R.id.selGroupTextView: {
                try {
                    showGroupPopup();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;
            case R.id.sipTitleLayout:
                // Flips the content panel and arrow together so the arrow always points the way
                // the next click will move the panel.
                if (!detailsExpanded) {
                    sipArrowImageView.setImageDrawable(getResources().getDrawable(R.drawable.arrow_up));
                    AppUtils2.expandView(sipContentLayout);
                    detailsExpanded = true;
                } else {
                    AppUtils2.collapseView(sipContentLayout);
                    sipArrowImageView.setImageDrawable(getResources().getDrawable(R.drawable.arrow_down));
                    detailsExpanded = false;
                }
                break;
        }
    }

    public void showGroupPopup() throws JSONException {

        // Filled from the cached "groups" JSON, which the showMAAcntMenu case of onResult stores.
        ArrayList<SearchBean> fetchGroupInvestor = new ArrayList<SearchBean>();
        final Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.layout_popup);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        dialog.setTitle(getString(R.string.group_popupTitle));

        EditText edittext = dialog.findViewById(R.id.searchdata);
        ListView list = dialog.findViewById(R.id.listview01);
        String response = AppUtils2.getDefaultString("groups", getActivity());

        JSONObject jsonObj = new JSONObject(response);

        JSONArray items = jsonObj.optJSONArray("rows");
        // Starts at index 1, so the first entry of "rows" is never listed; each later row's "data"
        // array gives the two SearchBean strings from indices 0 and 1.
        for (int i = 1; i < items.length(); i++) {
            JSONObject items_row_obj = items.getJSONObject(i);
            JSONArray items2 = items_row_obj.getJSONArray("data");
            fetchGroupInvestor.add(new SearchBean(items2.getString(0), items2.getString(1)));
        }

        SearchAdapter dataApapter = new SearchAdapter(getActivity(), fetchGroupInvestor, parentScreen, dialog);
        list.setAdapter(dataApapter);
        // Filtering with the field's current text fills the list before the user types anything.
        dataApapter.filter(edittext.getText().toString());

        edittext.addTextChangedListener(new SearchTextWatcher(this, edittext, dataApapter));

        // Copies the dialog's current window attributes so only width and height change to fill
        // the screen.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;

        dialog.show();
        // The full-screen attributes are applied after show() so they take effect on the window
        // that is now displayed.
        dialog.getWindow().setAttributes(lp);

        dialog.setOnDismissListener(new GroupSearchDismissListener(this));

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        try {
            AppUtils2.setCurrentLabel("Livesip");
            // Only the first call builds the view; the order matters because listeners and spinner
            // data need the views bound first.
            if (rootView == null) {
                rootView = inflater.inflate(R.layout.fragment_live_sip_report, container, false);

                parentScreen = this;

                bindViews();
                bindListeners();
                loadEmployeeSpinners();

                // Skipped if loadEmployeeSpinners throws, since the JSONException jumps straight
                // to the catch below.
                showFirstReportHint();
            } else {
                // Reuse the existing view; detach it from its previous parent first
                try {
                    ((ViewGroup) rootView.getParent()).removeView(rootView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return rootView;
    }

    /**
     * Builds form parameters by request kind; an unrecognised method returns an empty list.
     */
    public ArrayList<NameValuePair> buildRequestParams(String method) {
        ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
        if (method.equals("go")) {
            params.add(new BasicNameValuePair("cmdAction", "getSIPValuation"));
            // TextUtils.isEmpty covers both null and "", so with no group chosen the stored brCode
            // is sent as grpcode instead; for example, no group with the investor spinner at
            // position 0 gives cmdAction=getSIPValuation, grpcode=<stored brCode>, sipstatus=live,
            // acCode=ALL.
            if (TextUtils.isEmpty(groupCode))
                params.add(new BasicNameValuePair("grpcode", AppUtils2.getDefaultString("brCode", getActivity())));
            else
                params.add(new BasicNameValuePair("grpcode", groupCode));

            params.add(new BasicNameValuePair("sipstatus", sipStatus));

            if (investorSpinner.getSelectedItemPosition() == 0) {
                params.add(new BasicNameValuePair("acCode", "ALL"));
            } else
                params.add(new BasicNameValuePair("acCode", AppUtils2.getCodeKey(investorSpinner.getSelectedItemPosition())));
        } else if (method.equals("serachgroup")) {
            // The group search sends whatever text is currently shown in the group field as the
            // filter.
            String searchGroup = selGroupTextView.getText().toString();

            params.add(new BasicNameValuePair("cmdAction", "showMAAcntMenu"));
            params.add(new BasicNameValuePair("type", "group"));
            params.add(new BasicNameValuePair("filterGrp", searchGroup));
            params.add(new BasicNameValuePair("selEmployee", AppUtils2.getDefaultString("brCode", getActivity())));
            params.add(new BasicNameValuePair("sessionid", AppUtils2.getDefaultString("sessionId", getActivity())));
        } else if (method.equals("invester")) {
            params.add(new BasicNameValuePair("cmdAction", "showMAAcntMenu"));
            params.add(new BasicNameValuePair("type", "investor"));
            params.add(new BasicNameValuePair("cmbGrp", groupCode));
            params.add(new BasicNameValuePair("sessionid", AppUtils2.getDefaultString("sessionId", getActivity())));
        }

        return params;
    }

    private void renderSipReport(JSONObject responseJSON) throws JSONException {
        JSONArray data = responseJSON.getJSONArray("data");
        // An empty "data" array only swaps the list for the no-records text; the previous rows
        // stay in the adapter and in sipRecords, just hidden.
        if (data.length() > 0) {
            sipRecords.clear();
            JSONObject jsonObject = null;

            jsonObject = data.getJSONObject(0);
            JSONObject sipSummary = jsonObject.getJSONObject("total");
            Gson inst = new Gson();

            // Gson maps the "total" object onto the bean's fields; this summary is always the
            // first row of the list.
            SipValueReportBean sipValueReportBean = inst.fromJson(sipSummary.toString(), SipValueReportBean.class);

            sipRecords.add(sipValueReportBean);

            sipDetailArray = jsonObject.getJSONArray("SipDetail");
            String investorName = "";

            long id = 0;

            for (int i = 0; i < sipDetailArray.length(); i++) {
                JSONObject detailJSONObject = sipDetailArray.getJSONObject(i);
                String schName = detailJSONObject.getString("schName");
                String invName = detailJSONObject.getString("invName");
                String invCode = detailJSONObject.getString("invCode");
                String foliono = detailJSONObject.getString("foliono");
                String folioStatus = detailJSONObject.getString("folioStatus");
                String currentNav = detailJSONObject.getString("currentNav");
                String startDate = detailJSONObject.getString("startDate");
                String endDate = detailJSONObject.getString("endDate");
                String sipFreq = detailJSONObject.getString("disp_freq");
                // A detail row without "noOfInstallment" shows "-" in place of the count.
                String sipAmt = (detailJSONObject.has("noOfInstallment")) ? detailJSONObject.getString("noOfInstallment") : "-";

                // Only the first FolioDetail entry's instalment amount is used for the row.
                Double sipInstAmt = detailJSONObject.getJSONArray("FolioDetail").getJSONObject(0).getDouble("sipInstAmt");

                // A new investor code starts a new group id
                if (!investorName.equals(invCode)) {
                    investorName = invCode;
                    id = id + 1;
                }

                SipValueReportBean sipValueReportBean_Details = new SipValueReportBean(startDate, foliono, sipInstAmt, schName, id, invName, endDate, sipAmt, folioStatus, 0, sipFreq, currentNav);

                sipRecords.add(sipValueReportBean_Details);
            }
            // A notes row always closes the list, after the summary and every detail row.
            sipRecords.add(new SipValueReportBean("Read Notes"));
            reportAdapter.clear();
            reportAdapter.addAll(sipRecords);
            reportAdapter.notifyDataSetChanged();

            // Removing the old decoration before adding the new one keeps exactly one sticky
            // header decoration attached; otherwise headers would be drawn once per added
            // decoration.
            sipReportRecyclerView.removeItemDecoration(wrappedAdapter);
            wrappedAdapter = new StickyHeaderDecoration(reportAdapter);
            sipReportRecyclerView.addItemDecoration(wrappedAdapter);

            // A successful report collapses the filter panel and sets detailsExpanded to false, so
            // the next title click expands it again.
            AppUtils2.collapseView(sipContentLayout);
            sipArrowImageView.setImageDrawable(getResources().getDrawable(R.drawable.arrow_down));
            detailsExpanded = false;

            noRecordsTextView.setVisibility(View.GONE);
            sipReportRecyclerView.setVisibility(View.VISIBLE);
        } else {
            sipReportRecyclerView.setVisibility(View.GONE);
            noRecordsTextView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResult(String result, String method) throws Exception {
        switch (method) {
            case "EmployeeComboChanged":
                // A stored meCode of "0" makes the chosen employee code the new brCode; otherwise
                // it replaces meCode.
                if (AppUtils2.getDefaultString("meCode", getActivity()).equals("0")) {
                    AppUtils2.putDefaultString("brCode", employeeCode, getActivity());
                } else {
                    AppUtils2.putDefaultString("meCode", employeeCode, getActivity());
                }
                // Clears the old report and hides the no-records text so results for the previous
                // employee are not shown.
                reportAdapter.clear();
                noRecordsTextView.setVisibility(View.GONE);
                break;
            case "selectgroup":
                // The reply carries two parts joined by "----"; the JSON for the investor spinner
                // is the second part, and a reply without the separator throws
                // ArrayIndexOutOfBoundsException.
                String splitresponse[] = result.split("----");
                JSONObject onbject = new JSONObject(splitresponse[1]);
                JSONArray rows = onbject.getJSONArray("rows");
                AppUtils2.populateCodeSpinner(investorSpinner, getActivity(), rows, getResources().getString(R.string.spi_Select_Investor));
                break;
            case "showMAAcntMenu":
                String splitresponse2[] = result.split("----");
                // The first part is cached as "groups", which showGroupPopup later reads, and any
                // earlier group search values are cleared.
                AppUtils2.putDefaultString("groups", splitresponse2[0], getActivity());
                AppUtils2.putDefaultString("groupnamesearch", "", getActivity());
                AppUtils2.putDefaultString("groupidsearch", "", getActivity());
                break;
            case "go":
                // A reply that is not a JSON object throws JSONException out of onResult before
                // anything is rendered.
                JSONObject jsonObject = new JSONObject(result);
                renderSipReport(jsonObject);
                break;
            default:
                break;
        }
    }

    @Override
    public void onStatus(int status) {

    }
}
