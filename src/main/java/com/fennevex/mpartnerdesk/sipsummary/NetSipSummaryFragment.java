/*
 * Shows a net SIP summary report for a date range, an employee code and a view mode of "employee"
 * or "amc". onViewCreated binds the views, sets a default range, fills the employee spinner from
 * the EmployeeList preference, collapses the filter panel and sends the first getNetSipSummary
 * request. Later requests come from Apply or from either radio button, and only after
 * isDateRangeInvalid returns false. Each HttpRequestTask reply reaches onResult, which picks a
 * branch by the request's type string. fromDate and toDate are dd/MM/yyyy strings that
 * SipDatePickerListener also writes, and the employee code reaches buildSummaryParams through the
 * brCode preference.
 */
package com.fennevex.mpartnerdesk.sipsummary;

import android.annotation.TargetApi;
import android.app.DatePickerDialog;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.core.view.ViewCompat;

import com.google.gson.Gson;

import com.fennevex.mpartnerdesk.R;
import com.fennevex.mpartnerdesk.bean.sipupdates.NetSipSummaryResponse;
import com.fennevex.mpartnerdesk.common.AppUtils;
import com.fennevex.mpartnerdesk.common.AppUtils2;
import com.fennevex.mpartnerdesk.common.BaseAppFragment;
import com.fennevex.mpartnerdesk.common.DateUtils;
import com.fennevex.mpartnerdesk.httpcall.HttpRequestTask;
import com.fennevex.mpartnerdesk.sip.summary.SipSummaryAdapter;
import com.fennevex.mpartnerdesk.segmentedcontrol.SegmentedGroup;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles clicks from six views through one onClick that compares the clicked view with the bound
 * fields.
 */
public class NetSipSummaryFragment extends BaseAppFragment implements View.OnClickListener {

    // ─── Fields ───────────────────────────────────────────────────────────────

    BaseAppFragment fragment;
    Spinner employeeSpinner;
    /**
     * fromDate and toDate hold dd/MM/yyyy text, and the date views always show the same text.
     */
    String fromDate;
    /**
     * Set by EmployeeSpinnerListener and saved again in onResult when the server confirms the
     * employee change.
     */
    String selectedCode;
    String toDate;
    private ImageView arrowImage;
    private Button applyButton;
    private RadioButton employeeRadio;
    private RadioButton amcRadio;
    private LinearLayout slideLayout;
    private SegmentedGroup sipTypeGroup;
    private TableRow summaryRow;
    private RecyclerView reportRecycler;
    private SipSummaryAdapter summaryAdapter;
    private TextView noRecordsView;
    TextView fromDateView;
    TextView toDateView;
    private NetSipSummaryResponse summaryResponse;
    /**
     * Starts true so that onViewCreated collapses the filter panel on first display.
     */
    private boolean slideOpen = true;
    /**
     * Sent as showDataView, and a value of "employee" also tells the adapter which layout mode to
     * use.
     */
    private String viewMode = "employee";

    // ─── Lifecycle ────────────────────────────────────────────────────────────

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppUtils2.setCurrentLabel("NetSIPSummaryFragment");
        // Keeps a reference to this fragment, which every request uses as its listener.
        fragment = this;
        return inflater.inflate(R.layout.fragment_net_sip_summary, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        setClickListeners();
        // The default dates are set first, so they stand even if the employee list fails to
        // parse.
        try {
            setDefaultDateRange();
            loadEmployeeList();
        } catch (ParseException | JSONException e) {
            e.printStackTrace();
        }
        if (slideOpen) {
            collapseSlide();
        }
        // This runs even when loading the dates or employees failed, and then it sends whatever
        // fromDate, toDate and brCode hold at that moment.
        fetchSipSummary();
    }

    @Override
    public void onResume() {
        super.onResume();
        AppUtils2.setCurrentLabel("NetSIPSummaryFragment");
    }

    @Override
    public void onStatus(int statusCode) {
    }

    @Override
    public void onResult(String response, String type) throws Exception {
        switch (type) {
            case "EmployeeComboChanged":
                // When the stored meCode is "0", the new code is stored as brCode. Otherwise it
                // replaces meCode. The old rows are cleared in both cases until the next summary
                // request.
                if (AppUtils2.getDefaultString("meCode", getActivity()).equals("0")) {
                    AppUtils2.putDefaultString("brCode", selectedCode, getActivity());
                } else {
                    AppUtils2.putDefaultString("meCode", selectedCode, getActivity());
                }
                summaryAdapter.clearData();
                noRecordsView.setVisibility(View.GONE);
                break;
            case "showMAAcntMenu":
                // Only the text before the first "----" is stored. For example, "A----B" stores
                // "A", and a reply with no separator is stored whole.
                AppUtils2.putDefaultString("groups", response.split("----")[0], getActivity());
                AppUtils2.putDefaultString("groupnamesearch", "", getActivity());
                AppUtils2.putDefaultString("groupidsearch", "", getActivity());
                break;
            case "getNetSipSummary":
                // A null reply leaves the current list and visibility unchanged.
                if (response != null) {
                    try {
                        JSONObject json = new JSONObject(response);
                        Gson gson = new Gson();
                        Type token = new SipSummaryTypeToken(this).getType();
                        // Gson needs the generic type from the type token subclass to build the
                        // response object.
                        summaryResponse = (NetSipSummaryResponse) gson.fromJson(json.toString(), token);
                        // An empty data list swaps the list out for the no-records message.
                        if (summaryResponse.getData().size() > 0) {
                            noRecordsView.setVisibility(View.GONE);
                            reportRecycler.setVisibility(View.VISIBLE);
                            summaryAdapter.replaceData(summaryResponse.getData(), viewMode.equals("employee"));
                        } else {
                            noRecordsView.setVisibility(View.VISIBLE);
                            reportRecycler.setVisibility(View.GONE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    // ─── Click handling ───────────────────────────────────────────────────────

    @Override
    public void onClick(View view) {
        if (view == summaryRow) {
            if (!slideOpen) {
                // Tapping the header toggles the filter panel. Opening it flips the arrow up, and
                // closing it goes through collapseSlide.
                arrowImage.setImageDrawable(getResources().getDrawable(R.drawable.arrow_up));
                AppUtils2.expandView(slideLayout);
                slideOpen = true;
            } else {
                collapseSlide();
            }

        } else if (view == fromDateView) {
            try {
                // The picker opens on the date already chosen. A fromDate that cannot be parsed is
                // only logged, and no dialog appears.
                Calendar cal = DateUtils.parseCalendar(fromDate, "dd/MM/yyyy");
                showDatePicker(true, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
            } catch (ParseException e) {
                e.printStackTrace();
            }

        } else if (view == toDateView) {
            // If toDate is null, the picker falls back to today's date.
            String dateStr = toDate != null ? toDate : DateUtils.currentDate();
            try {
                Calendar cal = DateUtils.parseCalendar(dateStr, "dd/MM/yyyy");
                showDatePicker(false, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
            } catch (ParseException e) {
                e.printStackTrace();
            }

        } else if (view == applyButton) {
            try {
                // Apply and both radio buttons share the same flow: validate the range, close the
                // panel if it is open, then fetch.
                if (!isDateRangeInvalid()) {
                    if (slideOpen) {
                        collapseSlide();
                    }
                    fetchSipSummary();
                } else {
                    AppUtils2.showAlert(getString(R.string.date_range_message), getActivity());
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }

        } else if (view == employeeRadio) {
            // viewMode changes before validation, so an invalid range still keeps the new mode for
            // the next successful fetch.
            viewMode = "employee";
            try {
                if (!isDateRangeInvalid()) {
                    if (slideOpen) {
                        collapseSlide();
                    }
                    fetchSipSummary();
                } else {
                    AppUtils2.showAlert(getString(R.string.date_range_message), getActivity());
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }

        } else if (view == amcRadio) {
            viewMode = "amc";
            try {
                if (!isDateRangeInvalid()) {
                    if (slideOpen) {
                        collapseSlide();
                    }
                    fetchSipSummary();
                } else {
                    AppUtils2.showAlert(getString(R.string.date_range_message), getActivity());
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    // ─── Data fetching ────────────────────────────────────────────────────────

    private void fetchSipSummary() {
        HttpRequestTask task = new HttpRequestTask();
        task.setUrl(AppUtils2.mobApp4Url);
        task.setContext(getActivity());
        task.setType("getNetSipSummary");
        // The reply arrives in onResult under the type "getNetSipSummary", with a progress
        // indicator shown while it is pending.
        task.setListener(fragment);
        task.setShowProgress(Boolean.valueOf(true));
        task.setParams(buildSummaryParams());
        task.execute(new String[]{""});
    }

    // ─── Private helpers ──────────────────────────────────────────────────────

    /**
     * Returns true when the selected date range is invalid:
     * - fromDate is after toDate (an alert is shown), OR
     * - DateUtils.isDiffExceedingYear rejects the range.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private boolean isDateRangeInvalid() throws ParseException {
        Log.e("selectedFromDate", fromDate);
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyy", Locale.getDefault());
        Calendar fromCal = Calendar.getInstance();
        Date parsedDate = sdf.parse(fromDate);
        Objects.requireNonNull(parsedDate);
        fromCal.setTime(parsedDate);
        Calendar toCal = Calendar.getInstance();
        parsedDate = sdf.parse(toDate);
        Objects.requireNonNull(parsedDate);
        toCal.setTime(parsedDate);
        // If the dates are equal, toCal is not before fromCal, so the range passes this check.
        if (toCal.before(fromCal)) {
            AppUtils2.showAlert("From date should not be greater than To date.", getActivity());
            return true;
        }
        return DateUtils.isDiffExceedingYear(fromCal, toCal);
    }

    /** Sets a default range: current date minus 92 days to the current date. */
    private void setDefaultDateRange() throws ParseException {
        // The range ends on today's date and starts 92 days earlier, with both dates written to
        // their text views.
        fromDate = DateUtils.addDaysToSlashDate(DateUtils.currentDate(), -92);
        fromDateView.setText(fromDate);
        toDate = DateUtils.currentDate();
        toDateView.setText(toDate);
    }

    private void setClickListeners() {
        summaryRow.setOnClickListener(this);
        applyButton.setOnClickListener(this);
        employeeRadio.setOnClickListener(this);
        amcRadio.setOnClickListener(this);
        fromDateView.setOnClickListener(this);
        toDateView.setOnClickListener(this);
        setupSpinnerListener();
    }

    private void setupSpinnerListener() {
        // Posting to the spinner's queue delays attaching the listener until the main thread
        // finishes its current work, which includes filling the spinner and sending the first
        // fetch.
        employeeSpinner.post(new SpinnerListenerSetter(this));
    }

    private void collapseSlide() {
        // This also keeps slideOpen in step with the panel and the arrow icon.
        AppUtils2.collapseView(slideLayout);
        arrowImage.setImageDrawable(getResources().getDrawable(R.drawable.arrow_down));
        slideOpen = false;
    }

    private void loadEmployeeList() throws JSONException {
        String empList = AppUtils2.getDefaultString("EmployeeList", getActivity());
        // This expects the stored text to be a JSON object with a "rows" array. A missing or
        // invalid value throws JSONException, which onViewCreated catches.
        JSONArray rows = new JSONObject(empList).getJSONArray("rows");
        AppUtils2.populateBranchSpinner(employeeSpinner, getActivity(), rows, null);
    }

    public ArrayList<NameValuePair> buildSummaryParams() {
        ArrayList<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("cmdAction", "getNetSipSummary"));
        params.add(new BasicNameValuePair("showDataView", viewMode));
        // The employee code is read back from the brCode preference, which is written both here
        // and by the spinner listener.
        params.add(new BasicNameValuePair("cmbEmp", AppUtils2.getDefaultString("brCode", getActivity())));
        // The dates are converted from the dd/MM/yyyy form used on screen to dd-MM-yyyy through
        // DateUtils.formatSlashDate.
        params.add(new BasicNameValuePair("fromDate", DateUtils.formatSlashDate(fromDate, "dd-MM-yyyy")));
        params.add(new BasicNameValuePair("toDate", DateUtils.formatSlashDate(toDate, "dd-MM-yyyy")));
        return params;
    }

    /**
     * The month parameter is zero-based, as Calendar.MONTH is, because the callers pass those
     * values straight through.
     */
    private void showDatePicker(boolean isFromDate, int year, int month, int dayOfMonth) {
        DatePickerDialog dialog = new DatePickerDialog(
                getActivity(),
                R.style.DialogTheme,
                new SipDatePickerListener(this, isFromDate),
                year, month, dayOfMonth
        );
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Setting today as the maximum stops either picker from choosing a future date.
            dialog.getDatePicker().setMaxDate(Calendar.getInstance().getTimeInMillis());
        }
        dialog.show();
    }

    private void bindViews(View view) {
        summaryRow = view.findViewById(R.id.sipSummaryTableRow);
        arrowImage = view.findViewById(R.id.sipSummaryArrowImage);
        slideLayout = view.findViewById(R.id.slideInLayout);
        employeeSpinner = view.findViewById(R.id.sipSummaryViewForSpinner);
        fromDateView = view.findViewById(R.id.fromDateTextView);
        toDateView = view.findViewById(R.id.toDateTextView);
        applyButton = view.findViewById(R.id.applyButton);
        sipTypeGroup = view.findViewById(R.id.sipTypeSegment);
        employeeRadio = view.findViewById(R.id.employeeWiseRBtn);
        amcRadio = view.findViewById(R.id.amcWiseRBtn);
        reportRecycler = view.findViewById(R.id.sipReportRecyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        reportRecycler.setLayoutManager(layoutManager);
        reportRecycler.setItemAnimator(new DefaultItemAnimator());
        ViewCompat.setNestedScrollingEnabled(reportRecycler, false);
        noRecordsView = view.findViewById(R.id.sipNoRecordsTextView);

        // Clear saved group search values
        AppUtils2.putDefaultString("groupnamesearch", "", getActivity());
        AppUtils2.putDefaultString("groupidsearch", "", getActivity());

        AppUtils.logScreenView(getActivity(), getActivity().getString(R.string.child_menu_net_sip_summary));

        // The adapter starts with an empty list and is filled by replaceData when a summary reply
        // arrives.
        summaryAdapter = new SipSummaryAdapter(getActivity(), new ArrayList<>());
        reportRecycler.setAdapter(summaryAdapter);
    }
}
