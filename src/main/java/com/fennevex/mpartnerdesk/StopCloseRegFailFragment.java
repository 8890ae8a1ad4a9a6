/*
 * Builds a filter panel from JSON cached in default preferences, sends the chosen filters as form
 * pairs through HttpRequestTask, and shows the reply in a RecyclerView with sticky headers and
 * first, previous, next, last and typed-page navigation. onCreateView inflates the layout once and
 * runs bindViews, fillSpinners, bindListeners and postInit in that order; later calls reuse the
 * same view. A search copies the spinner codes into static fields and sets isNewSearch so the
 * reply resets totalPages, and paging requests reuse those copies with a row offset of (page - 1)
 * * 20. Replies come back through onResult, which passes report data to handleResponse to update
 * the page counter, paging bar, list and empty-state text.
 */
package com.fennevex.mpartnerdesk;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.fennevex.mpartnerdesk.adapter.ReportInAdapter;
import com.fennevex.mpartnerdesk.bean.ListBean;
import com.fennevex.mpartnerdesk.common.AppUtils;
import com.fennevex.mpartnerdesk.common.AppUtils2;
import com.fennevex.mpartnerdesk.common.BaseAppFragment;
import com.fennevex.mpartnerdesk.common.RecyclerLinear;
import com.fennevex.mpartnerdesk.common.ResponseParser;
import com.fennevex.mpartnerdesk.httpcall.HttpRequestTask;
import com.fennevex.mpartnerdesk.switchbutton.SwitchButton;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.sticky.StickyHeaderDecoration;

/**
 * Paged report of closed, stopped and failed SIP registrations.
 */
@SuppressLint("ClickableViewAccessibility")
public class StopCloseRegFailFragment extends BaseAppFragment implements
        OnClickListener, OnItemSelectedListener,
        OnCheckedChangeListener, OnFocusChangeListener, OnTouchListener,
        OnEditorActionListener {

    private Spinner trxnModeSpinner, sipViewSpinner;
    Spinner employeeSpinner;
    /**
     * Codes of the current spinner choices, read from the cached JSON rows in onItemSelected. They
     * only reach a request after startSearch copies them into the static fields.
     */
    private String trxnModeCode, sipViewCode;
    String userCode;
    /**
     * Static copies of the filter codes taken when Go is pressed, so paging requests keep the
     * filters of the last search even if the spinners change afterwards. Being static, they are
     * shared by every instance of this fragment.
     */
    private static String trxnModeValue, sipViewValue;
    RecyclerView recyclerView;
    private SwitchButton checkAllSwitch;
    TextView dateText, errorText;
    private TextView viewDateText, stopDateLabel, pageCountText;
    private ImageButton nextButton, prevButton, firstButton, lastButton;
    private Button goButton;
    private ImageView arrowImage;
    private TableRow slideRow, dateRow;
    private LinearLayout slideLayout;
    LinearLayout pagingLayout;
    private RelativeLayout tableLayout;
    /**
     * Captured when the fragment is constructed; the year, month and day fields below are read
     * from it once.
     */
    final Calendar calendar = Calendar.getInstance();
    private ArrayList<ListBean> listItems;
    EditText pageEdit;
    BaseAppFragment fragment;
    /**
     * True only for requests started by Go; handleResponse reads totalPages from a reply only
     * while this is set, so paging replies keep the page count of the original search.
     */
    boolean isNewSearch = false;

    /**
     * currentPage is 1-based and is overwritten from each reply. month is stored 1-based
     * (Calendar.MONTH + 1), so the date picker is given month - 1.
     */
    int currentPage, year = calendar.get(Calendar.YEAR), month = calendar
            .get(Calendar.MONTH) + 1, day = calendar
            .get(Calendar.DAY_OF_MONTH);
    private String[] responseParts;
    /**
     * Set once Go has been pressed; while it is still false, resetView schedules the initial load.
     */
    private Boolean searched = false;
    ArrayList<NameValuePair> requestParams;
    /**
     * Page count of the last new search; stays 0 until a reply to a Go request has been read.
     */
    private int totalPages = 0;
    View rootView;
    ReportInAdapter adapter;
    HttpRequestTask httpTask;
    /**
     * Tracks the collapse state of the filter panel: handleResponse sets it to true after
     * collapsing the panel, and the slide row toggles it, expanding when it is true and collapsing
     * when it is false.
     */
    boolean listExpanded;

    /**
     * The adapter and list exist before any view, so onActivityCreated can compare the
     * RecyclerView's current adapter with this instance.
     */
    public StopCloseRegFailFragment() {
        adapter = new ReportInAdapter();
        listItems = new ArrayList<ListBean>();
    }

    /**
     * Puts the screen into its idle state: default date text, paging bar hidden with no bottom
     * margin on the table, filter controls enabled or disabled to match the check-all switch, and
     * the filter activity on first use.
     */
    private void resetView() {
        String date, monthStr;
        // Pads day and month to two digits; day 5 and month 3 give "05" and "03", so the label
        // reads 05-03 followed by the year. buildParams sends the same date unpadded.
        date = String.valueOf(day).length() == 1 ? "0" + String.valueOf(day)
                : String.valueOf(day);
        monthStr = String.valueOf(month).length() == 1 ? "0"
                + String.valueOf(month) : String.valueOf(month);
        dateText.setText(date + "-" + monthStr + "-" + year);
        pagingLayout.setVisibility(View.GONE);
        LayoutParams params = (LayoutParams) tableLayout
                .getLayoutParams();

        // With the paging bar gone, the bottom margin that handleResponse may have added is
        // cleared so the table reaches the bottom.
        params.setMargins(0, 0, 0, 0);
        tableLayout.setLayoutParams(params);
        // Same enabling rule as onCheckedChanged, except that the unchecked branch here leaves
        // dateRow's enabled state unchanged.
        if (checkAllSwitch.isChecked()) {
            trxnModeSpinner.setEnabled(false);
            sipViewSpinner.setEnabled(false);
            dateText.setEnabled(false);
            dateRow.setEnabled(false);
        } else {
            trxnModeSpinner.setEnabled(true);
            dateText.setEnabled(true);
            sipViewSpinner.setEnabled(true);
        }
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // A missing "firstreport" preference counts as true, so Reportfilter opens on first use.
        if (settings.getBoolean("firstreport", true))
            startActivity(new Intent(getActivity(),
                    Reportfilter.class));

        // Before any Go press, LoadMfAumTask runs on the main thread 800 ms after this call.
        if (!searched)
            new Handler().postDelayed(new LoadMfAumTask(this), 800);
    }

    /**
     * Every click, selection, switch, focus, touch and editor callback is handled by this fragment
     * itself; onClick and onItemSelected tell views apart by their id.
     */
    private void bindListeners() {
        slideRow.setOnClickListener(this);
        goButton.setOnClickListener(this);
        dateText.setOnClickListener(this);
        firstButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        lastButton.setOnClickListener(this);
        prevButton.setOnClickListener(this);
        pageEdit.setOnClickListener(this);

        trxnModeSpinner.setOnItemSelectedListener(this);
        sipViewSpinner.setOnItemSelectedListener(this);
        checkAllSwitch.setOnCheckedChangeListener(this);
        pageEdit.setOnFocusChangeListener(this);
        rootView.setOnTouchListener(this);
        pageEdit.setOnEditorActionListener(this);
    }

    /**
     * Posting to the employee spinner's queue runs LoadEmployeesTask only after the views just
     * bound have been attached.
     */
    private void postInit() {
        employeeSpinner.post(new LoadEmployeesTask(this));
    }

    /**
     * Starts a new search at row offset 0. The spinner codes are copied into the static fields
     * first because buildParams reads those copies, not the live codes.
     */
    private void startSearch() {
        StopCloseRegFailFragment.trxnModeValue = trxnModeCode;
        StopCloseRegFailFragment.sipViewValue = sipViewCode;
        httpTask = new HttpRequestTask();
        httpTask.setUrl(AppUtils2.mobApp4Url);
        httpTask.setContext(getActivity());
        httpTask.setType("loadMfAum");
        // fragment is set to this in onCreateView, so the reply arrives in onResult.
        httpTask.setListener(fragment);
        requestParams = new ArrayList<NameValuePair>();
        // buildParams replaces requestParams itself; the list made on the line before is
        // discarded.
        requestParams = buildParams(0);
        httpTask.setShowProgress(true);
        httpTask.setParams(requestParams);
        httpTask.execute("");
        // Tells handleResponse to take the total page count from this reply.
        isNewSearch = true;
    }

    /**
     * Each of the three cached JSON strings is parsed in its own try block, so bad data for one
     * spinner leaves the other two populated.
     */
    private void fillSpinners() {
        try {
            JSONArray empArray = new JSONObject(AppUtils2.getDefaultString(
                    "EmployeeList", getActivity())).getJSONArray("rows");
            AppUtils2.populateBranchSpinner(employeeSpinner, getActivity(), empArray, null);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            JSONArray TrnModeArray = new JSONObject(AppUtils2.getDefaultString(
                    "sipFresh", getActivity())).getJSONArray("rows");
            AppUtils2.populateAllSpinner(trxnModeSpinner, getActivity(), TrnModeArray,
                    null);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            JSONArray stopCloseViewArray = new JSONObject(
                    AppUtils2.getDefaultString("closedStopCombo", getActivity()))
                    .getJSONArray("rows");
            AppUtils2.populateAllSpinner(sipViewSpinner, getActivity(), stopCloseViewArray,
                    null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
        // Checking "all" disables the mode, view and date filters; unchecking enables them again.
        // buildParams sends goClick only while the switch is off.
        if (checkAllSwitch.isChecked()) {
            trxnModeSpinner.setEnabled(false);
            sipViewSpinner.setEnabled(false);
            dateText.setEnabled(false);
            dateRow.setEnabled(false);
        } else {
            trxnModeSpinner.setEnabled(true);
            dateText.setEnabled(true);
            sipViewSpinner.setEnabled(true);
            dateRow.setEnabled(true);
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btngo:
                startSearch();
                searched = true;
                break;
            case R.id.selectdate:
                // The picker opens on the stored date; month is stored 1-based, hence the - 1.
                DatePickerDialog dialog = new DatePickerDialog(
                        getActivity(), new DateSetHandler(this), year,
                        (month - 1), day);
                // On API 11 and above the picker is limited to dates from
                // AppUtils2.getPastYearMillis up to now; a ParseException only drops the lower
                // limit.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    dialog.getDatePicker().setMaxDate(new Date().getTime());
                    try {
                        dialog.getDatePicker().setMinDate(
                                AppUtils2.getPastYearMillis());
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                dialog.show();
                break;

            case R.id.slideRow:
                // A true flag expands the filter panel and clears the flag; a false flag collapses
                // it and sets the flag, with the arrow drawable changed to match.
                if (listExpanded) {
                    listExpanded = false;
                    AppUtils2.expandView(slideLayout);
                    arrowImage.setImageDrawable(getResources()
                            .getDrawable(R.drawable.arrow_up));
                } else {
                    listExpanded = true;
                    AppUtils2.collapseView(slideLayout);
                    arrowImage.setImageDrawable(getResources().getDrawable(
                            R.drawable.arrow_down));
                }
                break;
            case R.id.First1:
                AppUtils2.hideKeyboard(getActivity(), rootView);
                httpTask = new HttpRequestTask();
                httpTask.setUrl(AppUtils2.mobApp4Url);
                httpTask.setContext(getActivity());
                httpTask.setType("loadMfAum");
                httpTask.setListener(fragment);
                // Any page after the first asks for offset 0; on page 1 only a toast is shown.
                if (currentPage > 1) {
                    requestParams = new ArrayList<NameValuePair>();
                    requestParams = buildParams(0);
                    // Appends to the list buildParams just stored in requestParams, so buildParams
                    // must always run first. addPagingParam matches only "prev", "next", "last"
                    // and "userDefined"; other strings append no pagingB entry.
                    requestParams = addPagingParam("frist");
                    httpTask.setParams(requestParams);
                    isNewSearch = false;
                    httpTask.execute("");

                } else
                    Toast.makeText(getActivity(),
                            getString(R.string.pagingFirstPageMsg),
                            Toast.LENGTH_SHORT).show();
                break;

            case R.id.Last1:
                AppUtils2.hideKeyboard(getActivity(), rootView);
                httpTask = new HttpRequestTask();
                httpTask.setUrl(AppUtils2.mobApp4Url);
                httpTask.setContext(getActivity());
                httpTask.setType("loadMfAum");
                httpTask.setListener(fragment);
                // Requests offset (totalPages - 1) * 20 whenever the current page is before the
                // last; with 5 pages that is 80. On the last page only a toast is shown.
                if (currentPage <= (totalPages - 1)) {
                    requestParams = new ArrayList<NameValuePair>();
                    requestParams = buildParams((totalPages - 1) * 20);
                    requestParams = addPagingParam("last");
                    httpTask.setParams(requestParams);
                    isNewSearch = false;
                    httpTask.execute("");
                } else
                    Toast.makeText(getActivity(),
                            getString(R.string.pagingLastPageMsg),
                            Toast.LENGTH_SHORT).show();
                break;
            case R.id.prev1:

                AppUtils2.hideKeyboard(getActivity(), rootView);
                httpTask = new HttpRequestTask();
                httpTask.setUrl(AppUtils2.mobApp4Url);
                httpTask.setContext(getActivity());
                httpTask.setType("loadMfAum");
                httpTask.setListener(fragment);
                requestParams = new ArrayList<NameValuePair>();
                // Two decrements turn the 1-based page into the 0-based index of the page before.
                // From page 3: the first gives 2, which passes the check, the second gives 1, so
                // offset 20 requests page 2. From page 1 the check sees 0, the page is restored
                // and a toast is shown.
                if (--currentPage > 0) {
                    requestParams = buildParams((--currentPage) * 20);
                    requestParams = addPagingParam("prev");
                    httpTask.setParams(requestParams);
                    isNewSearch = false;
                    httpTask.execute("");
                } else {
                    ++currentPage;
                    Toast.makeText(getActivity(),
                            getString(R.string.pagingFirstPageMsg),
                            Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.next1:
                AppUtils2.hideKeyboard(getActivity(), rootView);
                // Decrement, compare, then increment: from page 2 of 5 the check sees 1 < 4,
                // currentPage returns to 2 and offset 40 requests page 3. On page 5 of 5 the check
                // sees 4 < 4, fails, and the page is restored before the toast.
                --currentPage;
                httpTask = new HttpRequestTask();
                httpTask.setUrl(AppUtils2.mobApp4Url);
                httpTask.setContext(getActivity());
                httpTask.setType("Traxn_inreport");
                httpTask.setListener(fragment);
                if (currentPage < totalPages - 1) {
                    ++currentPage;
                    requestParams = buildParams((currentPage) * 20);
                    requestParams = addPagingParam("next");
                    httpTask.setParams(requestParams);
                    isNewSearch = false;
                    httpTask.execute("");

                } else {
                    ++currentPage;
                    Toast.makeText(getActivity(),
                            getString(R.string.pagingLastPageMsg),
                            Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.editpage:
                // The page box only becomes editable after a tap on it; the editor, focus and
                // touch handlers make it non-focusable again.
                pageEdit.setFocusableInTouchMode(true);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        // Only for DONE is the focus listener detached while focus is given up, so onFocusChange
        // does not send a second request; it is reattached just after.
        if (actionId == EditorInfo.IME_ACTION_DONE)
            pageEdit.setOnFocusChangeListener(null);
        pageEdit.setFocusableInTouchMode(false);
        pageEdit.setFocusable(false);
        pageEdit.setOnFocusChangeListener(this);
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            if (pageEdit.getText().toString().trim().length() != 0) {
                httpTask = new HttpRequestTask();
                httpTask.setUrl(AppUtils2.mobApp4Url);
                httpTask.setContext(getActivity());
                httpTask.setType("Traxn_inreport");
                httpTask.setListener(fragment);
                // Accepts pages 1 to totalPages; anything else, and an empty box, shows an error
                // and puts the current page back in the box.
                if (Integer.parseInt(pageEdit.getText().toString()) < 1
                        || Integer.parseInt(pageEdit.getText().toString()) > totalPages) {
                    Toast.makeText(getActivity(),
                            getString(R.string.pagingErrorMsg),
                            Toast.LENGTH_SHORT).show();
                    pageEdit.setText("" + currentPage);
                } else {
                    // Typed page n maps to row offset (n - 1) * 20; page 3 asks for offset 40.
                    requestParams = buildParams((Integer.parseInt(pageEdit
                            .getText().toString()) - 1) * 20);
                    requestParams = addPagingParam("userDefined");
                    httpTask.setParams(requestParams);
                    isNewSearch = false;
                    httpTask.execute("");
                }
            } else {
                Toast.makeText(getActivity(), getString(R.string.pagingErrorMsg),
                        Toast.LENGTH_SHORT).show();
                pageEdit.setText("" + currentPage);
            }
            AppUtils2.hideKeyboard(getActivity(), rootView);
            // Returning true only for DONE lets other editor actions go on to the default
            // handling.
            handled = true;
        }
        return handled;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Runs when the page box loses focus, for example after onTouch clears it, and applies the
        // same range check and offset rule as the DONE action.
        if (!hasFocus) {
            pageEdit.setFocusableInTouchMode(false);
            pageEdit.setFocusable(false);
            if (pageEdit.getText().toString().trim().length() != 0) {
                httpTask = new HttpRequestTask();
                httpTask.setUrl(AppUtils2.mobApp4Url);
                httpTask.setContext(getActivity());
                httpTask.setType("Traxn_inreport");
                httpTask.setListener(fragment);
                if (Integer.parseInt(pageEdit.getText().toString()) < 1
                        || Integer.parseInt(pageEdit.getText().toString()) > totalPages) {
                    Toast.makeText(getActivity(),
                            getString(R.string.pagingErrorMsg),
                            Toast.LENGTH_SHORT).show();
                    pageEdit.setText("" + currentPage);
                } else {
                    requestParams = buildParams((Integer.parseInt(pageEdit
                            .getText().toString()) - 1) * 20);
                    requestParams = addPagingParam("userDefined");
                    httpTask.setParams(requestParams);
                    isNewSearch = false;
                    httpTask.execute("");
                }

            } else {
                Toast.makeText(getActivity(), getString(R.string.pagingErrorMsg),
                        Toast.LENGTH_SHORT).show();
                pageEdit.setText("" + currentPage);
            }
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
                               long arg3) {
        try {

            // arg2 is the spinner position and is used as the index into the "rows" array of the
            // same cached JSON the spinner was filled from.
            switch (arg0.getId()) {
                case R.id.spTrnMode:
                    trxnModeCode = getRowValue(AppUtils2
                            .getDefaultString("sipFresh", getActivity()), arg2);
                    break;
                case R.id.spview:
                    sipViewCode = getRowValue(
                            AppUtils2.getDefaultString(
                                    "closedStopCombo", getActivity()), arg2);
                    // Position 0 of the view spinner labels the date as the stop end date; any
                    // other position uses the ceased-date label, on the filter and on the list
                    // header.
                    if (arg2 == 0) {
                        viewDateText.setText(getString(R.string.stop_End_date));
                        stopDateLabel.setText("SIP "
                                + getString(R.string.stop_End_date));
                    } else {
                        viewDateText
                                .setText(getString(R.string.stop_End_ceasedate));
                        stopDateLabel.setText("SIP "
                                + getString(R.string.stop_End_ceasedate));
                    }
                    break;
                default:
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {
    }

    /**
     * A touch anywhere on the root hides the keyboard and locks the page box. When the box holds a
     * number different from the current page, clearing focus lets onFocusChange request that page.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        pageEdit.setFocusableInTouchMode(false);
        pageEdit.setFocusable(false);
        AppUtils2.hideKeyboard(getActivity(), rootView);
        if (pageEdit.getText().toString().trim().length() != 0) {
            if (currentPage != Integer.parseInt(pageEdit.getText().toString()))
                pageEdit.clearFocus();
        } else {
            Toast.makeText(getActivity(), getString(R.string.pagingErrorMsg),
                    Toast.LENGTH_SHORT).show();
            pageEdit.setText("" + currentPage);
        }
        // Returning false leaves the touch unconsumed, so child views still receive it.
        return false;
    }

    /**
     * Binds every view before calling resetView, which reads them. The check-all switch starts on,
     * so the filters open disabled.
     */
    public void bindViews() {
        checkAllSwitch = rootView.findViewById(R.id.checkall);
        checkAllSwitch.setChecked(true);
        goButton = rootView.findViewById(R.id.btngo);
        trxnModeSpinner = rootView.findViewById(R.id.spTrnMode);
        sipViewSpinner = rootView.findViewById(R.id.spview);
        dateText = rootView.findViewById(R.id.selectdate);
        viewDateText = rootView.findViewById(R.id.textViewdate);
        employeeSpinner = rootView.findViewById(R.id.Viewforspin);
        slideRow = rootView.findViewById(R.id.slideRow);
        slideLayout = rootView.findViewById(R.id.slidlin);
        arrowImage = rootView.findViewById(R.id.nvg);
        pagingLayout = rootView.findViewById(R.id.paging);
        pageEdit = rootView.findViewById(R.id.editpage);
        nextButton = rootView.findViewById(R.id.next1);
        prevButton = rootView.findViewById(R.id.prev1);
        errorText = rootView.findViewById(R.id.error);
        firstButton = rootView.findViewById(R.id.First1);
        lastButton = rootView.findViewById(R.id.Last1);
        dateRow = rootView.findViewById(R.id.selectdaterow);
        tableLayout = rootView.findViewById(R.id.rltableliner);
        stopDateLabel = (TextView) rootView
                .findViewById(R.id.stopclosed_hd_date_hd);
        AppUtils.logScreenView(getActivity(), getActivity().getString(R.string.fb_closed_stopped_report));
        resetView();
    }

    /**
     * i is the row offset of the page wanted: 0 for the first page, 20 for the second. The list is
     * rebuilt into requestParams each time, so addPagingParam must be called after this.
     */
    public ArrayList<NameValuePair> buildParams(int i) {
        requestParams = new ArrayList<NameValuePair>();
        requestParams.add(new BasicNameValuePair("cmdAction",
                "closedStoppedRegFaild"));
        requestParams.add(new BasicNameValuePair("trxnType", "T"));
        requestParams.add(new BasicNameValuePair("selEmployee", AppUtils2
                .getDefaultString("brCode", getActivity())));
        // Uses the static copies made in startSearch, so a request built before any Go press
        // carries whatever those fields last held.
        requestParams.add(new BasicNameValuePair("radioSipView",
                StopCloseRegFailFragment.sipViewValue));
        requestParams.add(new BasicNameValuePair("radioTrxnMode", trxnModeValue));
        requestParams.add(new BasicNameValuePair("first", "" + i));
        requestParams.add(new BasicNameValuePair("sessionid", AppUtils2
                .getDefaultString("sessionId", getActivity())));
        requestParams.add(new BasicNameValuePair("selDate", day + "-" + month
                + "-" + year));
        // goClick is sent only while the check-all switch is off, that is, when the chosen filters
        // should be applied.
        if (!checkAllSwitch.isChecked()) {
            requestParams.add(new BasicNameValuePair("goClick", "go"));
        }
        return requestParams;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        recyclerView = getActivity().findViewById(R.id.recyclerview);
        // Sets up the list only when this adapter is not yet attached, so a second
        // onActivityCreated for the same list does not add another decoration or touch listener.
        if (recyclerView.getAdapter() != adapter) {
            listItems = new ArrayList<ListBean>();
            setupRecyclerView(new ArrayList<ListBean>());
        }
    }

    /**
     * Replaces the adapter's contents with items and attaches the layout manager, the
     * sticky-header decoration, PagingTouchListener3 and a ForwardingDataObserver that is given
     * the decoration.
     */
    public void setupRecyclerView(ArrayList<ListBean> items) {
        adapter.clear();
        adapter.addAll(items);
        int span = getSpanCount(getResources().getConfiguration().orientation);
        RecyclerLinear layoutManager = new RecyclerLinear(
                getActivity(), span, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // To enable sticky headers.
        StickyHeaderDecoration dec = new StickyHeaderDecoration(adapter);
        recyclerView.addItemDecoration(dec);
        recyclerView.addOnItemTouchListener(new PagingTouchListener3(this));
        // To enable sticky headers.
        adapter.registerAdapterDataObserver(new ForwardingDataObserver(this, dec));
    }

    // Returns the first "data" value of the given row
    public static String getRowValue(String aStage, int row)
            throws JSONException {
        // Expects JSON of the form {"rows":[{"data":[...]}]}; row 2 returns the first data entry
        // of the third row. A missing row or key throws JSONException.
        JSONArray array = new JSONObject(aStage).getJSONArray("rows");
        JSONObject aVal = new JSONObject(array.getString(row));
        array = aVal.getJSONArray("data");
        return array.getString(0);
    }

    /**
     * Swaps the adapter contents without re-creating the layout manager or decorations.
     */
    public void refreshList(ArrayList<ListBean> items) {
        adapter.clear();
        adapter.addAll(items);
        adapter.notifyDataSetChanged();
    }

    public void handleResponse(String response) throws JSONException {
        pageCountText = rootView.findViewById(R.id.textviewpage1);

        responseParts = new String[]{" "};
        // The reply holds two JSON parts joined by "----": part 0 is the list, part 1 is the
        // paging record. Fewer than two parts leaves index 1 out of range.
        responseParts = response.split("----");
        // responseParts[0] has list details therefore total pages to show and
        // current page should not be taken from there
        JSONArray pagingJsonArray = new JSONObject(responseParts[1])
                .getJSONArray("rows").getJSONObject(0).getJSONArray("data");
        // data holds, in order, total pages, current page, a "yes"/other flag and a net worth
        // value that is handed to the list parser.
        if (isNewSearch)
            totalPages = Integer.parseInt(pagingJsonArray.getString(0));
        currentPage = Integer.parseInt(pagingJsonArray.getString(1));
        String pagingFlag = pagingJsonArray.getString(2);
        String netWorth = pagingJsonArray.getString(3);

        // With the flag "yes" and at least one page, the paging bar is shown and the table gets a
        // bottom margin chosen by screen density; with no pages, or any other flag, the bar is
        // hidden, the margin is cleared and, for a non-"yes" flag, the no-record text is shown.
        if ("yes".equals(pagingFlag)) {
            if (totalPages == 0) {
                pagingLayout.setVisibility(View.GONE);
                LayoutParams params = (LayoutParams) tableLayout
                        .getLayoutParams();
                params.setMargins(0, 0, 0, 0);
                tableLayout.setLayoutParams(params);
            } else {
                pagingLayout.setVisibility(View.VISIBLE);
                LayoutParams params = (LayoutParams) tableLayout
                        .getLayoutParams();
                AppUtils2.setBottomMarginForDensity(getResources()
                        .getDisplayMetrics().densityDpi, params);
                tableLayout.setLayoutParams(params);
                updatePagingButtons(currentPage, totalPages);
            }
        } else {
            pagingLayout.setVisibility(View.GONE);
            LayoutParams params = (LayoutParams) tableLayout
                    .getLayoutParams();
            params.setMargins(0, 0, 0, 0);
            tableLayout.setLayoutParams(params);
            errorText.setVisibility(View.VISIBLE);
            errorText.setText(getString(R.string.norecordString));
        }
        // The page box and the " of N" label are set on every reply, including empty ones.
        pageEdit.setText("" + currentPage);
        pageCountText.setText(" of " + totalPages);

        JSONObject itemObj = new JSONObject(responseParts[0]);
        JSONArray itemJsonArray = itemObj.getJSONArray("rows");
        // Rows present: the filter panel is collapsed and the list refilled. No rows: the adapter
        // is emptied and reattached, and the list is hidden behind the no-record text.
        if (itemJsonArray.length() != 0) {
            listExpanded = true;
            AppUtils2.collapseView(slideLayout);
            listItems = ResponseParser.parseListBeans(responseParts[0], getActivity(),
                    netWorth);
            refreshList(listItems);
            recyclerView.setVisibility(View.VISIBLE);
            errorText.setVisibility(View.GONE);
        } else {
            listExpanded = false;
            adapter.clear();
            recyclerView.setAdapter(adapter);
            recyclerView.setVisibility(View.GONE);
            errorText.setVisibility(View.VISIBLE);
            errorText.setText(getString(R.string.norecordString));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        // The view is inflated and wired only once; on later calls the cached view is detached
        // from its old parent, because Android does not let a view that already has a parent be
        // added again.
        if (rootView == null) {
            AppUtils2.setCurrentLabel("stopclose");
            rootView = inflater.inflate(
                    R.layout.activity_stop_close_reg_fail, container,
                    false);
            fragment = this;
            listExpanded = false;
            AppUtils2.setupActionBar(getActivity());
            bindViews();
            fillSpinners();
            bindListeners();
            postInit();

        } else {
            try {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return rootView;
    }

    public ArrayList<NameValuePair> addPagingParam(String btnPressed) {
        if (btnPressed.equals("prev")) {
            requestParams.add(new BasicNameValuePair("pagingB", "Prev"));
        } else if (btnPressed.equals("next")) {
            requestParams.add(new BasicNameValuePair("pagingB", "Next"));
        } else if (btnPressed.equals("last")) {
            requestParams.add(new BasicNameValuePair("pagingB", "Last"));
        } else if (btnPressed.equals("userDefined")) {
            requestParams.add(new BasicNameValuePair("pagingB", "Next"));
        }
        return requestParams;
    }

    /**
     * The last-page test comes first, so a report with one page (1 equals 1) gets the right-hand
     * tint, not the left-hand one.
     */
    public void updatePagingButtons(int currentPage, int totalpage) {
        if (currentPage == totalpage) {
            AppUtils2.tintButtonsRightWhite(firstButton, prevButton,
                    nextButton, lastButton);
        } else if (currentPage == 1) {
            AppUtils2.tintButtonsLeftWhite(firstButton, prevButton,
                    nextButton, lastButton);
        } else {
            AppUtils2.tintButtonsBlue(firstButton, prevButton, nextButton,
                    lastButton);
        }
    }

    @Override
    public void onResult(String result, String type) throws Exception {
        // "success" stores userCode under brCode when the cached meCode is "0" and under meCode
        // otherwise; "filter" caches the part of the result before the first "----" as "groups".
        // Any other type is treated as report data.
        if (type.equals("success")) {
            if (AppUtils2.getDefaultString("meCode", getActivity()).equals("0"))
                AppUtils2.putDefaultString("brCode", userCode, getActivity());
            else
                AppUtils2.putDefaultString("meCode", userCode, getActivity());
        } else if (type.equals("filter")) {
            AppUtils2.putDefaultString("groups", result.split("----")[0], getActivity());
        } else {
            // Report replies set the arrow to the collapsed state before handleResponse fills the
            // list.
            listExpanded = true;
            arrowImage.setImageDrawable(getResources().getDrawable(
                    R.drawable.arrow_down));
            handleResponse(result);
        }
    }

    @Override
    public void onStatus(int response) {
    }

    /**
     * Portrait gives a span of 1 to RecyclerLinear; every other orientation gives 0.
     */
    private int getSpanCount(int orientation) {
        switch (orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                return 1;
            default:
                return 0;
        }
    }

}
