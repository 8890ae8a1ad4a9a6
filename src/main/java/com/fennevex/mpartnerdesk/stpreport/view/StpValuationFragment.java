/*
 * Shows the STP valuation report: the user picks an employee, then a group from a searchable
 * dialog, then an investor and a Live, Non Live or All filter, and the fragment posts a
 * "getSTPValuation" request. Every server call goes through HttpRequestTask with this fragment as
 * listener, and onResult handles each reply by its type tag. Helper listeners share state through
 * package-level fields (groupNameText, viewSpinner, employeeCode, groupCode) and through stored
 * strings such as "brCode", "groups", "groupnamesearch" and "groupidsearch". A shown report is one
 * totals row, then the detail rows, then one notes row, and onValueReport routes taps by that
 * layout.
 */
package com.fennevex.mpartnerdesk.stpreport.view;

import android.app.Dialog;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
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

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.sticky.StickyHeaderDecoration;

import com.fennevex.mpartnerdesk.NotesDialogFragment;
import com.fennevex.mpartnerdesk.R;
import com.fennevex.mpartnerdesk.adapter.SearchAdapter;
import com.fennevex.mpartnerdesk.adapter.StpReportAdapter;
import com.fennevex.mpartnerdesk.bean.SearchBean;
import com.fennevex.mpartnerdesk.bean.StpValueReportBean;
import com.fennevex.mpartnerdesk.common.AppConstants;
import com.fennevex.mpartnerdesk.common.AppUtils2;
import com.fennevex.mpartnerdesk.common.BaseAppFragment;
import com.fennevex.mpartnerdesk.common.NotificationHelper;
import com.fennevex.mpartnerdesk.common.StpValueReportCallback;
import com.fennevex.mpartnerdesk.httpcall.HttpRequestTask;
import com.fennevex.mpartnerdesk.segmentedcontrol.SegmentedGroup;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StpValuationFragment extends BaseAppFragment implements View.OnClickListener, StpValueReportCallback, RadioGroup.OnCheckedChangeListener {
    /**
     * Kept across onCreateView calls so the inflated layout and its wiring are reused rather than
     * rebuilt.
     */
    private View rootView;
    TextView groupNameText;
    Spinner viewSpinner;
    /**
     * Code of the selected employee, set by EmployeeSelectListener from the spinner position.
     */
    String employeeCode;
    /**
     * Id of the chosen group, copied from "groupidsearch" when the dialog closes; it is null until
     * then, and empty or "selectGroup" means no group.
     */
    String groupCode;
    private Spinner investorSpinner;
    private LinearLayout titleLayout;
    private LinearLayout contentLayout;
    private ImageView arrowImage;
    /**
     * When a report is shown, index 0 is the totals row and the last index is the notes row.
     */
    ArrayList<StpValueReportBean> reportBeans = new ArrayList();
    private RecyclerView reportRecyclerView;
    private StpReportAdapter reportAdapter;
    private TextView noRecordsText;
    private StickyHeaderDecoration reportDecoration;
    /**
     * Tracks whether contentLayout is open; toggleContent and populateReport keep it in step with
     * the arrow image.
     */
    private boolean expanded = true;
    /**
     * Raw stpDetail rows of the last report, used to open the detail page for a tapped row.
     */
    private JSONArray detailArray;
    private Button detailButton;
    private RadioButton allButton;
    private RadioButton liveButton;
    private RadioButton nonLiveButton;
    /**
     * Sent as stpStatus and set from the radio group; it also picks the note text in
     * onValueReport. It starts as "Live", matching the button checked in bindViews.
     */
    private String statusFilter = "Live";

    /**
     * Builds the form for the investor list of groupCode. It is package-level so
     * GroupDialogDismissListener can send it after the dialog closes. It uses the same
     * showMAAcntMenu action as the group list, with type "investor" instead of "group".
     */
    final ArrayList<NameValuePair> buildGroupInvestorParams() {
        ArrayList<NameValuePair> nameValuePairs = new ArrayList();
        nameValuePairs.add(new BasicNameValuePair("cmdAction", "showMAAcntMenu"));
        nameValuePairs.add(new BasicNameValuePair("type", "investor"));
        nameValuePairs.add(new BasicNameValuePair("cmbGrp", this.groupCode));
        nameValuePairs.add(new BasicNameValuePair("sessionid", AppUtils2.getDefaultString("sessionId", this.getActivity())));
        return nameValuePairs;
    }

    /**
     * Posts the report request with the chosen group, investor and status. The reply reaches
     * onResult under "getSTPValuation" and goes to populateReport.
     */
    private void requestStpValuation() {
        NotificationHelper.hideKeyboard(this.getActivity());

        ArrayList<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("cmdAction", "getSTPValuation"));
        // Without a chosen group the branch code is used
        if (TextUtils.isEmpty(groupCode)) {
            nameValuePairs.add(new BasicNameValuePair("groupCode", AppUtils2.getDefaultString("brCode", getActivity())));
        } else {
            nameValuePairs.add(new BasicNameValuePair("groupCode", groupCode));
        }

        // Position 0 is sent as "ALL", so the first spinner entry stands for every investor; other
        // positions are mapped to a code by AppUtils2.getCodeKey.
        if (investorSpinner.getSelectedItemPosition() == 0) {
            nameValuePairs.add(new BasicNameValuePair("cmbInv", "ALL"));
        } else {
            nameValuePairs.add(new BasicNameValuePair("cmbInv", AppUtils2.getCodeKey(investorSpinner.getSelectedItemPosition())));
        }
        nameValuePairs.add(new BasicNameValuePair("stpStatus", statusFilter));

        HttpRequestTask requestTask = new HttpRequestTask();
        requestTask.setUrl(AppUtils2.mobApp4Url);
        requestTask.setContext(this.getActivity());
        requestTask.setListener(this);
        requestTask.setShowProgress(true);
        requestTask.setType("getSTPValuation");
        requestTask.setParams(nameValuePairs);
        // Of the requests in this class, only this one sets an explicit timeout.
        requestTask.setTimeout(AppConstants.REQUEST_TIMEOUT_MS);
        requestTask.execute(new String[0]);
    }

    /**
     * Sends these taps to onClick, which switches on the view id; the employee spinner gets its
     * listener separately through a posted Runnable.
     */
    private void bindListeners() {
        allButton.setOnClickListener(this);
        liveButton.setOnClickListener(this);
        nonLiveButton.setOnClickListener(this);
        titleLayout.setOnClickListener(this);
        arrowImage.setOnClickListener(this);
        groupNameText.setOnClickListener(this);
        detailButton.setOnClickListener(this);
        setupSpinnerListener();
    }

    /**
     * Posting delays the listener until the current main-thread work ends, so it is attached after
     * loadEmployees has filled the spinner later in onCreateView.
     */
    private void setupSpinnerListener() {
        viewSpinner.post(new SpinnerListenerSetter(this));
    }

    /**
     * Flips the filter panel; the up arrow means open and the down arrow closed, and expanded must
     * follow both.
     */
    private void toggleContent() {
        if (!expanded) {
            arrowImage.setImageResource(R.drawable.uparrow);
            AppUtils2.expandView(contentLayout);
            expanded = true;
        } else {
            arrowImage.setImageResource(R.drawable.downimage);
            AppUtils2.collapseView(contentLayout);
            expanded = false;
        }
    }

    /**
     * Fills the employee spinner from the rows of the stored "EmployeeList" JSON, and resets the
     * investor spinner to an empty list with the Select Investor text until a group is chosen.
     * Throws JSONException if the stored text is not an object with a rows array.
     */
    private void loadEmployees() throws JSONException {
        String employeeJson = AppUtils2.getDefaultString("EmployeeList", getActivity());
        JSONArray employeeArray = new JSONObject(employeeJson).getJSONArray("rows");
        AppUtils2.populateBranchSpinner(viewSpinner, getActivity(), employeeArray, null);

        JSONArray emptyArray = new JSONArray();
        AppUtils2.populateCodeSpinner(investorSpinner, getActivity(), emptyArray, getResources().getString(R.string.spi_Select_Investor));
    }

    @Override
    public void onResume() {
        super.onResume();
        AppUtils2.setCurrentLabel("LiveSTPReport");
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        switch (radioGroup.getCheckedRadioButtonId()) {
            case R.id.stpBtnAll:
                statusFilter = "All";
                if (AppUtils2.validateGroup(groupNameText.getText().toString(), getActivity())) {
                    requestStpValuation();
                }
                break;
            case R.id.stpBtnLive:
                statusFilter = "Live";
                if (AppUtils2.validateGroup(groupNameText.getText().toString(), getActivity())) {
                    requestStpValuation();
                }
                break;
            case R.id.stpBtnNonLive:
                statusFilter = "Non Live";
                if (AppUtils2.validateGroup(groupNameText.getText().toString(), getActivity())) {
                    requestStpValuation();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.getSTPDetailBtn:
                if (AppUtils2.validateGroup(groupNameText.getText().toString(), getActivity())) {
                    requestStpValuation();
                }
                break;
            case R.id.selGroupTextView:
                try {
                    showGroupDialog();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.stpArrowImageView:
            case R.id.stpTitleLayout:
                // The arrow and the title bar both toggle the panel.
                toggleContent();
            default:
                break;
        }
    }

    /**
     * Opens a full-window dialog listing the groups that the showMAAcntMenu reply stored under
     * "groups", filtered by the search field. The SearchAdapter gets both this fragment and the
     * dialog. On dismiss, GroupDialogDismissListener reads the choice from "groupnamesearch" and
     * "groupidsearch". Throws JSONException if "groups" is not valid JSON.
     */
    public void showGroupDialog() throws JSONException {
        ArrayList<SearchBean> searchList = new ArrayList();
        Dialog dialog = new Dialog(this.getActivity());
        dialog.setContentView(R.layout.layout_popup);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setTitle(this.getString(R.string.group_popupTitle));
        EditText inputSearch = dialog.findViewById(R.id.searchdata);
        ListView listView = dialog.findViewById(R.id.listview01);
        String grpResponse = AppUtils2.getDefaultString("groups", this.getActivity());
        JSONObject convertGrpJ = new JSONObject(grpResponse);
        JSONArray jgrp = convertGrpJ.optJSONArray("rows");

        // The first row is skipped
        for (int i1 = 1; i1 < jgrp.length(); ++i1) {
            // Each row's data array holds the code at index 0 and the name at index 1; with 5
            // rows, rows 1 to 4 become 4 entries.
            JSONObject jobjinner = jgrp.getJSONObject(i1);
            JSONArray jarrinner = jobjinner.getJSONArray("data");
            String code = jarrinner.getString(0);
            String fullname = jarrinner.getString(1);
            SearchBean bean = new SearchBean(code, fullname);
            searchList.add(bean);
        }

        SearchAdapter groupSearchAdapter = new SearchAdapter(this.getActivity(), searchList, this, dialog);
        listView.setAdapter(groupSearchAdapter);
        // Applies the field's initial text once, before any key is typed.
        groupSearchAdapter.filter(inputSearch.getText().toString());
        inputSearch.addTextChangedListener(new GroupSearchTextWatcher(this, inputSearch, groupSearchAdapter));

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        // -1 is MATCH_PARENT, so the dialog fills the window in both directions.
        lp.width = -1;
        lp.height = -1;
        dialog.show();
        dialog.getWindow().setAttributes(lp);
        // The dialog can be cancelled and closes on an outside touch; cancelling also dismisses,
        // so every way of closing runs this listener.
        dialog.setOnDismissListener(new GroupDialogDismissListener(this));
    }

    /**
     * Looks up the views and sets up the report list with a vertical layout, a StpReportAdapter
     * that uses this fragment as row callback, and a sticky header decoration tied to that
     * adapter.
     */
    private void bindViews(View view) {
        viewSpinner = view.findViewById(R.id.stpViewForSpinner);
        investorSpinner = view.findViewById(R.id.stpInvSpinner);
        titleLayout = view.findViewById(R.id.stpTitleLayout);
        arrowImage = view.findViewById(R.id.stpArrowImageView);
        contentLayout = view.findViewById(R.id.stpContentLayout);

        SegmentedGroup segmentedGroup = view.findViewById(R.id.stpTypSegment);
        groupNameText = view.findViewById(R.id.selGroupTextView);
        allButton = view.findViewById(R.id.stpBtnAll);
        liveButton = view.findViewById(R.id.stpBtnLive);
        nonLiveButton = view.findViewById(R.id.stpBtnNonLive);
        detailButton = view.findViewById(R.id.getSTPDetailBtn);

        reportRecyclerView = view.findViewById(R.id.sipReportRecyclerView);
        noRecordsText = view.findViewById(R.id.sipNoRecordsTextView);
        // 1 is LinearLayoutManager.VERTICAL, and false keeps the normal item order.
        reportRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), 1, false));

        reportAdapter = new StpReportAdapter(getActivity(), this);
        reportRecyclerView.setAdapter(reportAdapter);
        reportDecoration = new StickyHeaderDecoration(reportAdapter);
        reportRecyclerView.addItemDecoration(reportDecoration);

        // Live is checked to match the initial statusFilter value "Live".
        liveButton.setChecked(true);
        segmentedGroup.setOnClickListener(this);
        segmentedGroup.setOnCheckedChangeListener(this);
        segmentedGroup.setTintColor(getResources().getColor(R.color.newBlueColor));
        segmentedGroup.check(R.id.stpBtnLive);

        // An empty StateListDrawable hides the radio circles, so only the segmented styling shows.
        allButton.setButtonDrawable(new StateListDrawable());
        liveButton.setButtonDrawable(new StateListDrawable());
        nonLiveButton.setButtonDrawable(new StateListDrawable());
    }

    /**
     * Inflates and wires the layout on the first call only. Later calls return the cached rootView
     * after detaching it from its old parent, because a view that still has a parent cannot be
     * added to a new container.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppUtils2.setCurrentLabel("LiveSTPReport");

        if (rootView == null) {
            try {
                rootView = inflater.inflate(R.layout.fragment_stp_valuation, container, false);
                AppUtils2.setupActionBar(this.getActivity());
                // The search keys are cleared so GroupDialogDismissListener does not pick up a
                // group chosen earlier.
                AppUtils2.putDefaultString("groupnamesearch", "", this.getActivity());
                AppUtils2.putDefaultString("groupidsearch", "", this.getActivity());

                // Views must be bound before the listeners and spinner data that use them.
                bindViews(rootView);
                bindListeners();
                // If this throws, rootView is already set, so later calls take the reuse branch.
                loadEmployees();
            } catch (JSONException je) {
                je.printStackTrace();
            }
        } else {
            // Detach the cached view from its old parent before reuse
            try {
                // getParent is null for a detached view; the resulting exception is caught and
                // logged.
                ViewGroup parent = (ViewGroup) rootView.getParent();
                parent.removeView(rootView);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }

        return rootView;
    }

    /**
     * Turns the getSTPValuation reply into adapter rows: one totals row from data.total, one row
     * per stpDetail entry, and a final notes row. It then rebuilds the sticky decoration and
     * collapses the filter panel. With no stpDetail entries, the list is hidden and the empty text
     * is shown instead.
     */
    private void populateReport(JSONObject result) throws JSONException {
        reportBeans = new ArrayList<>();
        JSONObject dataObject = result.getJSONObject("data");
        detailArray = dataObject.getJSONArray("stpDetail");

        if (detailArray.length() > 0) {
            int arraySize = detailArray.length();
            JSONObject totalObject = dataObject.getJSONObject("total");
            String grandInstallment = totalObject.getString("GRAND_INSTALLMENT_AMOUNT");
            String grandXirr = totalObject.getString("GRAND_XIRR");
            String grandTransferOut = totalObject.getString("GRAND_TRANSFER_OUT");
            String grandTransferIn = totalObject.getString("GRAND_TRANSFER_IN");
            String grandAbsReturn = totalObject.getString("GRAND_ABS_RETURN");

            // The totals bean carries the detail count arraySize.
            StpValueReportBean totalBean = new StpValueReportBean(arraySize, grandInstallment, grandXirr, grandTransferOut, grandTransferIn, grandAbsReturn, 8460L);
            reportBeans.add(totalBean);

            // Rows with the same account code share one group index
            long fromGroupIndex = 0;
            String previousAccode = "";
            for (int i = 0; i < detailArray.length(); ++i) {
                JSONObject detailObject = detailArray.getJSONObject(i);
                JSONObject fromObject = detailObject.getJSONObject("fromScheme");
                String accode = fromObject.getString("ACCODE");
                String fromInvestor = fromObject.getString("INVESTOR_NAME");
                String trxnMode = fromObject.getString("TRXN_MODE");
                String fromScheme = fromObject.getString("SCHNAME");
                String dispFreq = fromObject.getString("DISP_FREQ");
                String installmentAmount = fromObject.getString("INSTALLMENT_AMOUNT");
                String fromInstallment = fromObject.getString("NO_OF_INSTALLMENTS");
                String transferOut = fromObject.getString("TRANSFER_OUT");
                String fromUnit = fromObject.getString("NO_OF_UNIT");
                String fromCurvalue = fromObject.getString("CURVALUE");
                String fromXirr = fromObject.getString("XIRR");

                JSONObject toObject = detailObject.getJSONObject("toScheme");
                String toScheme = toObject.getString("SCHNAME");
                String folioNo = toObject.getString("FOLIO_NO");
                String unitAccumulated = toObject.getString("UNIT_ACCUMULATED");
                String transferIn = toObject.getString("TRANSFER_IN");
                String toInstallment = fromObject.getString("NO_OF_INSTALLMENTS");
                String toUnit = toObject.getString("NO_OF_UNIT");
                String toCurvalue = toObject.getString("CURVALUE");
                String toXirr = toObject.getString("XIRR");

                // The index starts at 0 and rises on each new ACCODE, so codes A, A, B, A give
                // indexes 1, 1, 2, 3; only adjacent equal codes share an index.
                if (!previousAccode.equals(accode)) {
                    ++fromGroupIndex;
                    previousAccode = accode;
                }

                StpValueReportBean reportBean = new StpValueReportBean(fromInvestor, trxnMode, fromScheme, toScheme, dispFreq, installmentAmount,
                        transferOut, fromUnit, fromCurvalue, fromXirr, folioNo, unitAccumulated, transferIn, toUnit, toCurvalue, toXirr, fromGroupIndex);
                reportBean.setFromStartDate(fromObject.getString("START_DATE"));
                reportBean.setFromEndDate(fromObject.getString("END_DATE"));
                reportBean.setToStartDate(toObject.getString("START_DATE"));
                reportBean.setToEndDate(toObject.getString("END_DATE"));
                reportBean.setNoOfInstlFrom(fromInstallment);
                reportBean.setNoOfInstlTo(toInstallment);
                reportBeans.add(reportBean);
            }

            // The notes bean is added last, and onValueReport relies on that to tell it from
            // detail rows.
            StpValueReportBean noteBean = new StpValueReportBean("Read Notes", arraySize);
            reportBeans.add(noteBean);

            reportAdapter.clear();
            reportAdapter.addAll(reportBeans);
            reportAdapter.notifyDataSetChanged();
            // The old decoration is removed and a new one is built for the refreshed adapter.
            reportRecyclerView.removeItemDecoration(reportDecoration);

            reportDecoration = new StickyHeaderDecoration(reportAdapter);
            reportRecyclerView.addItemDecoration(reportDecoration);
            reportRecyclerView.scrollToPosition(0);

            // Collapses the panel so the report has the room, and sets expanded to false to match.
            arrowImage.setImageResource(R.drawable.downimage);
            AppUtils2.collapseView(contentLayout);
            expanded = false;
            noRecordsText.setVisibility(View.GONE);
            reportRecyclerView.setVisibility(View.VISIBLE);
        } else {
            reportRecyclerView.setVisibility(View.GONE);
            noRecordsText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResult(String result, String type) throws Exception {
        int flag = -1;
        JSONObject outer;

        switch (type) {
            case "EmployeeComboChanged":
                flag = 0;
                break;
            case "showMAAcntMenu":
                flag = 1;
                break;
            case "selectGroup":
                flag = 2;
                break;
            case "getSTPValuation":
                flag = 3;
                break;
            default:
                break;
        }

        JSONArray jgrp;
        switch (flag) {
            case 0:
                String meCode = AppUtils2.getDefaultString("meCode", getActivity());
                // A stored meCode of "0" sends the new employee code to "brCode"; any other value
                // overwrites "meCode".
                if (meCode.equals("0")) {
                    AppUtils2.putDefaultString("brCode", employeeCode, getActivity());
                } else {
                    AppUtils2.putDefaultString("meCode", employeeCode, getActivity());
                }

                // Drops the previous employee's report until a new one is requested.
                reportAdapter.clear();
                noRecordsText.setVisibility(View.GONE);
                break;
            case 1:
                // Only the text before the first "----" is kept, as the group list JSON that
                // showGroupDialog reads; the search keys are reset so no earlier pick survives.
                String[] one = result.split("----");
                AppUtils2.putDefaultString("groups", one[0], getActivity());
                AppUtils2.putDefaultString("groupnamesearch", "", getActivity());
                AppUtils2.putDefaultString("groupidsearch", "", getActivity());
                break;
            case 2:
                // The investor JSON is the text after the first "----"; without that separator,
                // res2[1] throws ArrayIndexOutOfBoundsException.
                String[] res2 = result.split("----");
                outer = new JSONObject(res2[1]);
                jgrp = outer.getJSONArray("rows");
                AppUtils2.populateCodeSpinner(investorSpinner, getActivity(), jgrp, getResources().getString(R.string.spi_Select_Investor));
                break;
            case 3:
                // The whole reply is one JSON object; parse errors reach the caller because
                // onResult throws Exception.
                outer = new JSONObject(result);
                populateReport(outer);
                break;
            default:
                break;
        }
    }

    @Override
    public void onStatus(int statusCode) {
    }

    @Override
    public void onValueReport(StpValueReportBean reportBean, int position) {
        // The last row is the notes row
        if (position == reportBeans.size() - 1) {
            StringBuilder builder = new StringBuilder();
            builder.append(getActivity().getString(R.string.liveSTPNote));

            // Any status other than "Live" or "All" gets the Non Live note.
            if (statusFilter.equals("Live")) {
                builder.append(getActivity().getString(R.string.liveSTPNoteForLive));
            } else if (statusFilter.equals("All")) {
                builder.append(getActivity().getString(R.string.liveSTPNoteForAll));
            } else {
                builder.append(getActivity().getString(R.string.liveSTPNoteForNonLive));
            }

            NotesDialogFragment.newInstance(true, builder.toString()).show(getFragmentManager(), "dialog");
        } else {
            try {
                // The first row is the totals row, so detail entries are shifted by one
                StpReportDetailFragment detailFragment = StpReportDetailFragment.newInstance(detailArray.getJSONObject(position - 1), statusFilter);
                FragmentManager manager = getFragmentManager();
                int count = manager.getBackStackEntryCount();
                FragmentTransaction trans = manager.beginTransaction();
                trans.replace(R.id.content_frame, detailFragment);
                // The back-stack name is the entry count before this push, for example "0" for the
                // first detail page.
                trans.addToBackStack(String.valueOf(count));
                trans.commit();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
