/*
 * Drives a processed "In" or "Out" report screen: a collapsible filter panel (employee,
 * transaction mode and type, date, and an "all" switch), a RecyclerView with sticky headers, and
 * paging controls. Each request is built by buildRequestParams and, for paging, extended by
 * addPagingParams; both write the shared namevaluepairs list, so the build call must come first.
 * Requests run as HttpRequestTask instances whose listener is this fragment through owner, and
 * onResult routes report replies to handleReportResponse. That method fills the list, sets
 * pagcount (only after a Go or auto-load, via expectTotal) and the 1-based currpageno that the
 * paging handlers step through in 20-row offsets.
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
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.fennevex.mpartnerdesk.bean.ListBean;
import com.fennevex.mpartnerdesk.common.AppUtils;
import com.fennevex.mpartnerdesk.common.AppUtils2;
import com.fennevex.mpartnerdesk.common.BaseAppFragment;
import com.fennevex.mpartnerdesk.common.RecyclerLinear;
import com.fennevex.mpartnerdesk.common.ResponseParser;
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

/**
 * Acts as its own listener for the buttons, spinners, switch, page field and root view, so every
 * UI callback below lands in this one instance and shares its fields.
 */
public class ProcessedReportFragment extends BaseAppFragment implements
        View.OnClickListener, AdapterView.OnItemSelectedListener,
        CompoundButton.OnCheckedChangeListener, View.OnFocusChangeListener,
        View.OnTouchListener, TextView.OnEditorActionListener {

    private LinearLayout slidCon;
    private ImageButton lastbtn;
    private ImageButton firstbtn;
    private ImageButton nxtbtn, prevbtn;
    Spinner spinneremployee;
    private Spinner spinntrnmode, spinntrntype;
    private TextView txttitle;
    TextView txterror;
    private ImageView nvgbtn;
    private TextView txtpage;
    TextView txtdate;
    TableRow tbrsldseletctrow, tbrselctdate;
    private Button btnok;
    EditText edittxtpgno;
    private RelativeLayout rltblinr;
    LinearLayout pagingLinLayout;
    public String trxnTypeParam;
    public String trxnModeParam;
    /**
     * Read once when the instance is built, so the picker and date fields below start from that
     * moment's day and do not follow the clock.
     */
    final Calendar calendar = Calendar.getInstance();
    /**
     * pagcount is the total page count from the server, and currpageno is the 1-based page shown
     * now; both are rewritten by handleReportResponse.
     */
    int pagcount = 0, currpageno;
    ArrayList<ListBean> listBeans = new ArrayList<ListBean>();
    RecyclerView recycled;
    /**
     * One adapter serves the whole lifetime; setListItems and refreshList clear and refill it
     * rather than replacing it.
     */
    com.fennevex.mpartnerdesk.adapter.ReportInAdapter adapter = new com.fennevex.mpartnerdesk.adapter.ReportInAdapter();
    /**
     * True means the filter panel is collapsed; the slide row click flips it, and a report with
     * rows sets it true.
     */
    private boolean slideon = false;
    BaseAppFragment owner;
    /**
     * Replaced with a fresh task before every request, because each paging or Go path builds its
     * own.
     */
    com.fennevex.mpartnerdesk.httpcall.HttpRequestTask mantask;
    /**
     * Scratch list shared by buildRequestParams and addPagingParams; each request rebuilds it from
     * scratch.
     */
    ArrayList<NameValuePair> namevaluepairs;
    private String comboJson;
    private String spinnerTrnTypeCode;

    /**
     * Read only by onResult, which stores it for a "success" result.
     */
    String branchKey;
    private String spinnerTrnModeCode;

    View rootView;
    /**
     * Month is kept 1-based here (calendar month plus one), so the date dialog is given
     * pickerMonth - 1 and buildRequestParams pads it directly into selDate.
     */
    int pickerYear = calendar.get(Calendar.YEAR);
    int pickerMonth = calendar.get(Calendar.MONTH) + 1;
    int pickerDay = calendar.get(Calendar.DAY_OF_MONTH);

    /**
     * Used only to write the first date text in initScreen; requests take their date from the
     * picker fields instead.
     */
    int dateYear = calendar.get(Calendar.YEAR);
    int dateMonth = calendar.get(Calendar.MONTH) + 1;
    int dateDay = calendar.get(Calendar.DAY_OF_MONTH);

    private String reportType;
    private String monthText;
    private String dayText;
    private Boolean onGo=false;
    private SwitchButton chkall;

    /**
     * Stores the mode in the arguments bundle too, so onCreateView can read it back even when the
     * fragment is rebuilt through the no-argument constructor.
     */
    public ProcessedReportFragment(String reportMode) {
        reportType = reportMode;
        Bundle args = new Bundle();
        args.putString("reportType", reportMode);
        setArguments(args);
    }

    /**
     * Leaves reportType unset; onCreateView fills it from the arguments, so it only works if
     * arguments were set beforehand.
     */
    public ProcessedReportFragment() { }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Looks the list up in the activity's view tree, not in rootView, so the activity must
        // already contain the recyclerview id.
        recycled = getActivity().findViewById(R.id.recyclerview);
        listBeans = new ArrayList<>();
        setListItems(new ArrayList<ListBean>());
    }

    /**
     * Refills the shared adapter, reattaches it and sets a new linear layout manager whose
     * direction follows the current screen orientation.
     */
    public void setListItems(ArrayList<ListBean> listBeans) {
        adapter.clear();
        adapter.addAll(listBeans);
        recycled.setAdapter(adapter);
        RecyclerView.LayoutManager layoutManager = new RecyclerLinear(getActivity(), toLayoutOrientation(getResources().getConfiguration().orientation), false);
        recycled.setLayoutManager(layoutManager);

        // The sticky header decoration, its scroll listener, the touch dispatcher and the data
        // observer are attached only once; a second call would otherwise stack duplicate
        // decorations and touch handlers on the same list.
        if (recycled.getItemDecorationCount() == 0) {
            app.sticky.StickyHeaderDecoration decoration = new app.sticky.StickyHeaderDecoration(adapter);
            recycled.addItemDecoration(decoration);
            app.sticky.RecyclerScrollListener recyclerScrollListener = new app.sticky.RecyclerScrollListener(recycled, decoration);
            recycled.addOnItemTouchListener(recyclerScrollListener);
            app.sticky.list.TouchDispatcher dispatcher = (new app.sticky.list.TouchDispatcher(getActivity(), new PageFieldClickListener(this)));
            recycled.addOnItemTouchListener(dispatcher);
            adapter.registerAdapterDataObserver(new AdapterObserverProxy(this, decoration));
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Read on every call so a restored instance also knows whether it shows "In" or "Out".
        reportType = getArguments().getString("reportType");

        // The inflated view is cached: setup runs only the first time, and later calls reuse the
        // same view and state.
        if (rootView == null) {

            rootView = inflater.inflate(R.layout.activity_process, container,
                    false);
            AppUtils2.setupActionBar(getActivity());
            findViews();
            initScreen();
            bindListeners();
        } else {

            // A reused view must leave its old parent before being returned; when it has no parent
            // the call throws inside the try and is only logged.
            try {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return rootView;
    }

    /**
     * Portrait maps to a vertical list; landscape and any other orientation value fall through to
     * horizontal.
     */
    private int toLayoutOrientation(int orientation) {
        switch (orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                return RecyclerView.VERTICAL;
            case Configuration.ORIENTATION_LANDSCAPE:
                return RecyclerView.HORIZONTAL;
        }
        return RecyclerView.HORIZONTAL;
    }

    /**
     * Unlike setListItems, keeps the current adapter and layout manager and only swaps the data.
     */
    public void refreshList(ArrayList<ListBean> listBeans1) {
        adapter.clear();
        adapter.addAll(listBeans1);
        adapter.notifyDataSetChanged();
    }

    private void bindListeners() {
    tbrsldseletctrow.setOnClickListener(this);
    btnok.setOnClickListener(this);
    edittxtpgno.setOnClickListener(this);
    firstbtn.setOnClickListener(this);
    lastbtn.setOnClickListener(this);
    nxtbtn.setOnClickListener(this);
    prevbtn.setOnClickListener(this);
    txtdate.setOnClickListener(this);
    // Set before the listener is attached, so this call does not itself reach onItemSelected.
    spinntrnmode.setSelection(0);
    spinntrnmode.setOnItemSelectedListener(this);
    chkall.setOnCheckedChangeListener(this);
    spinntrntype.setOnItemSelectedListener(this);
    scheduleLayoutAdjust();
    edittxtpgno.setOnFocusChangeListener(this);
    rootView.setOnTouchListener(this);
    edittxtpgno.setOnEditorActionListener(this);
}

    /**
     * Posting to the employee spinner defers the binder until the spinner's queued UI work has run
     * on the main thread.
     */
    private void scheduleLayoutAdjust() {
        spinneremployee.post(new BranchSpinnerBinder(this));
    }

    /**
     * Snapshots the chosen mode and type into the request fields, marks the next reply as carrying
     * the page total, and asks for the first page (offset "0").
     */
    private void loadReport(){
    // Trimming needs spinnerTrnTypeCode to be set already by a type selection.
    trxnModeParam = spinnerTrnModeCode;
    trxnTypeParam = spinnerTrnTypeCode.trim();
    // Makes handleReportResponse take pagcount from the reply; paging requests clear it so the
    // total stays fixed between pages.
    expectTotal = true;

    mantask = (new com.fennevex.mpartnerdesk.httpcall.HttpRequestTask());
    mantask.setUrl(AppUtils2.mobApp4Url);
    mantask.setContext(getActivity());
    mantask.setType("Process_inreport");
    mantask.setListener(owner);
    namevaluepairs = buildRequestParams("0");
    mantask.setShowProgress(Boolean.valueOf(true));
    mantask.setParams(namevaluepairs);
    mantask.execute(new String[]{""});
}

    private void initScreen() {

        // Pads single-digit values to two characters, so day 7 and month 9 give "07-09-" followed
        // by the year.
        String day = String.valueOf(dateDay);
        String month = String.valueOf(dateMonth);
        String selecteddate;
        if (day.length() == 1) {
            day = "0" + day;
        }
        if (month.length() == 1) {
            month = "0" + month;
        }
        selecteddate = day + "-" + month + "-" + dateYear;
        txtdate.setText(selecteddate);
        pagingLinLayout.setVisibility(View.GONE);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rltblinr
                .getLayoutParams();
        params.setMargins(0, 0, 0, 0);
        rltblinr.setLayoutParams(params);
        // The "all" switch is set on in findViews before its listener exists, so the matching
        // disabled state is applied here by hand.
        spinntrnmode.setEnabled(false);
        spinntrntype.setEnabled(false);
        txtdate.setEnabled(false);
        tbrselctdate.setEnabled(false);
        slideon = false;
        // Task listeners are given owner, so it must be set before any request is started.
        owner = this;

        // A stored string that is not valid JSON is only logged and leaves that spinner unfilled.
        String processTrnMode = AppUtils2.getDefaultString("processInOutTrxnMode", getActivity());
        try {
            JSONArray jArryfortrnmode = new JSONObject(processTrnMode).getJSONArray("rows");
            AppUtils2.populateAllSpinner(spinntrnmode, getActivity(), jArryfortrnmode, null);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        txttitle.setText("Processed-" + reportType + " Report");

        // Picks the stored type list and the current label by mode; any other mode leaves
        // comboJson unset.
        if (reportType.equals("In")) {
            AppUtils2.setCurrentLabel("processIn");
            comboJson = AppUtils2.getDefaultString("processinCombo", getActivity());
        } else if (reportType.equals("Out")){
            AppUtils2.setCurrentLabel("processOut");
            comboJson = AppUtils2.getDefaultString("processoutCombo", getActivity());
        }


        String employeestored = AppUtils2.getDefaultString("EmployeeList", getActivity());

        try {
            JSONArray jsonArray = new JSONObject(employeestored).getJSONArray("rows");
            AppUtils2.populateEmployeeSpinner(spinneremployee, getActivity(), jsonArray,null);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            JSONArray jArryfortrntype = new JSONObject(comboJson).getJSONArray("rows");
            AppUtils2.populateAllSpinner(spinntrntype, getActivity(), jArryfortrntype, null);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Defaults to true, so the filter screen opens whenever the preference has not been stored
        // as false.
        boolean showFilter = preferences.getBoolean("firstreport", true);
        if (showFilter) {
            Intent intent = new Intent(getActivity(), Reportfilter.class);
            startActivity(intent);
        }
        // Starts the first report load after 800 ms without a Go click.
        if(! onGo) {
            new Handler().postDelayed(new LoadInReportTask(this),
                    800);
        }

    }

    /**
     * Looks up every view under rootView; called once, before initScreen and bindListeners, which
     * rely on these references.
     */
    private void findViews() {
        slidCon = rootView.findViewById(R.id.slidlin);
        spinneremployee = rootView.findViewById(R.id.Viewforspin);
        spinntrntype = rootView.findViewById(R.id.spTrnType);
        spinntrnmode = rootView.findViewById(R.id.spTrnMode);
        pagingLinLayout = rootView.findViewById(R.id.paging);
        edittxtpgno = rootView.findViewById(R.id.editpage);
        nxtbtn = rootView.findViewById(R.id.next1);
        prevbtn = rootView.findViewById(R.id.prev1);
        firstbtn = rootView.findViewById(R.id.First1);
        lastbtn = rootView.findViewById(R.id.Last1);
        txtdate = rootView.findViewById(R.id.selectdate);
        txttitle = rootView.findViewById(R.id.title);
        txterror = rootView.findViewById(R.id.error);
        nvgbtn = rootView.findViewById(R.id.nvg);
        tbrsldseletctrow = rootView.findViewById(R.id.slideRow);
        txtpage = rootView.findViewById(R.id.textviewpage1);
        btnok = rootView.findViewById(R.id.btngo);
        chkall = rootView.findViewById(R.id.checkall);
        // Checked before bindListeners attaches onCheckedChanged, so no callback runs for this
        // initial state.
        chkall.setChecked(true);
        tbrselctdate = rootView.findViewById(R.id.selectdaterow);
        rltblinr = rootView.findViewById(R.id.rltableliner);

        if(reportType.equalsIgnoreCase("In"))
            AppUtils.logScreenView(
                    getActivity(), getActivity().getString(R.string.fb_recent_mf_processed_in_report));
        else
            AppUtils.logScreenView(
                    getActivity(), getActivity().getString(R.string.fb_recent_mf_processed_in_report));

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Reads the switch itself rather than the isChecked argument; with "all" on, the mode,
        // type and date filters are disabled.
        if (chkall.isChecked()) {
            spinntrnmode.setEnabled(false);
            spinntrntype.setEnabled(false);
            txtdate.setEnabled(false);
            tbrselctdate.setEnabled(false);

        } else {
            spinntrnmode.setEnabled(true);
            spinntrntype.setEnabled(true);
            txtdate.setEnabled(true);
            tbrselctdate.setEnabled(true);

        }
    }

    @Override
    @SuppressLint("NewApi")
    public void onClick(View v) {
        Boolean lastReportPage=true;

        switch (v.getId()) {
            // Toggles the filter panel and its arrow icon; slideon true means the panel was just
            // collapsed.
            case R.id.slideRow:
                if (slideon) {
                    slideon = false;
                    AppUtils2.expandView(slidCon);
                    nvgbtn.setImageDrawable(getResources().getDrawable(R.drawable.arrow_up));
                } else {
                    slideon = true;
                    AppUtils2.collapseView(slidCon);
                    nvgbtn.setImageDrawable(getResources().getDrawable(R.drawable.arrow_down));
                }
                break;

            // Starts a first-page load with the filters selected now.
            case R.id.btngo:
                loadReport();
                onGo = true;


                break;
            case R.id.selectdate:

                // The dialog takes a 0-based month, so the stored 1-based month is reduced by one;
                // the chosen date goes to DatePickedListener.
                DatePickerDialog dialog = new DatePickerDialog(getActivity(), new DatePickedListener(this), pickerYear, pickerMonth - 1, pickerDay);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    dialog.getDatePicker().setMaxDate(new Date().getTime());
                    try{
                        // The earliest date comes from getPastYearMillis; if that throws
                        // ParseException only the today upper limit is kept.
                        dialog.getDatePicker().setMinDate(AppUtils2.getPastYearMillis());
                    }catch (ParseException pe){
                        pe.printStackTrace();
                    }
                }
                dialog.show();
                break;
            case R.id.editpage:
                edittxtpgno.setFocusableInTouchMode(true);

                break;
            case R.id.prev1:

                mantask = (new com.fennevex.mpartnerdesk.httpcall.HttpRequestTask());
                mantask.setUrl(AppUtils2.mobApp4Url);
                mantask.setContext(getActivity());
                mantask.setType("Process_inreport");
                mantask.setListener(owner);
                // Decrements first to test for page 1, then again to get the 0-based index of the
                // previous page. From page 3: 3 to 2, which is above 0, then to 1, giving offset
                // 20 (rows 21 to 40). From page 1 the count drops to 0, is restored to 1, and only
                // a toast is shown.
                currpageno = currpageno - 1;
                if (currpageno > 0) {
                    currpageno = currpageno - 1;
                    namevaluepairs = buildRequestParams("" + (currpageno * 20));
                    namevaluepairs = addPagingParams("prev", (currpageno * 20) + "");
                    mantask.setParams(namevaluepairs);
                    mantask.setShowProgress(Boolean.valueOf(lastReportPage));
                    expectTotal=false;
                    mantask.execute(new String[]{""});

                } else {
                    currpageno = currpageno + 1;
                    Toast.makeText(getActivity(), getString(R.string.pagingFirstPageMsg), Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.next1:

                // Decrements to a 0-based index, then tests against the last index. With pagcount
                // 5 on page 2: index 1 is below 4, so it becomes 2 and the offset is 40 (page 3).
                // On page 5, index 4 is not below 4, so the count is restored and a toast is
                // shown.
                currpageno = currpageno - 1;
                mantask = (new com.fennevex.mpartnerdesk.httpcall.HttpRequestTask());
                mantask.setUrl(AppUtils2.mobApp4Url);
                mantask.setContext(getActivity());
                mantask.setType("Process_inreport");
                mantask.setListener(owner);
                if (currpageno < pagcount - 1) {
                    currpageno = currpageno + 1;
                    namevaluepairs = buildRequestParams("" + (currpageno * 20));
                    namevaluepairs = addPagingParams("next", (currpageno * 20) + "");
                    mantask.setParams(namevaluepairs);
                    mantask.setShowProgress(Boolean.valueOf(lastReportPage));
                    expectTotal=false;
                    mantask.execute(new String[]{""});
                } else {
                    currpageno = currpageno + 1;
                    Toast.makeText(getActivity(), getString(R.string.pagingLastPageMsg), Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.Last1:
                mantask = (new com.fennevex.mpartnerdesk.httpcall.HttpRequestTask());
                mantask.setUrl(AppUtils2.mobApp4Url);
                mantask.setContext(getActivity());
                mantask.setType("Process_inreport");
                mantask.setListener(owner);
                // Runs unless currpageno is already beyond the last index, and asks for the last
                // page's offset, which is 80 when pagcount is 5.
                if (currpageno <= pagcount - 1) {
                    namevaluepairs = buildRequestParams("" + ((pagcount - 1) * 20));
                    namevaluepairs = addPagingParams("last", ((pagcount - 1) * 20) + "");
                    mantask.setParams(namevaluepairs);
                    mantask.setShowProgress(Boolean.valueOf(lastReportPage));
                    expectTotal=false;
                    mantask.execute(new String[]{""});
                } else {
                    Toast.makeText(getActivity(), getString(R.string.pagingLastPageMsg), Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.First1:
                mantask = (new com.fennevex.mpartnerdesk.httpcall.HttpRequestTask());
                mantask.setUrl(AppUtils2.mobApp4Url);
                mantask.setContext(getActivity());
                mantask.setType("Process_inreport");
                mantask.setListener(owner);
                // Only pages after the first request offset 0; on page 1 a toast is shown instead.
                if (currpageno > 1) {
                    namevaluepairs = buildRequestParams("0");
                    namevaluepairs = addPagingParams("first", "0");
                    mantask.setParams(namevaluepairs);
                    mantask.setShowProgress(Boolean.valueOf(lastReportPage));
                    expectTotal=false;
                    mantask.execute(new String[]{""});
                } else {
                    Toast.makeText(getActivity(), getString(R.string.pagingFirstPageMsg), Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;

        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

        // The focus listener is removed only for Done, so making the field unfocusable cannot fire
        // onFocusChange and send a second request; it is re-attached afterward in every case.
        if (actionId == EditorInfo.IME_ACTION_DONE)
            edittxtpgno.setOnFocusChangeListener(null);
        edittxtpgno.setFocusableInTouchMode(false);
        edittxtpgno.setFocusable(false);
        edittxtpgno.setOnFocusChangeListener(this);

        boolean handled = false;

        if (actionId == EditorInfo.IME_ACTION_DONE) {

            if (edittxtpgno.getText().toString().trim().length() != 0) {
                mantask = (new com.fennevex.mpartnerdesk.httpcall.HttpRequestTask());
                mantask.setUrl(AppUtils2.mobApp4Url);
                mantask.setContext(getActivity());
                mantask.setType("Traxn_inreport");
                mantask.setListener(owner);

                // The text must be digits only, since a non-numeric value makes parseInt throw out
                // of this method.
                int i = Integer.parseInt(edittxtpgno.getText().toString());
                if (i >= 1 && i <= pagcount) {
                    // A 1-based page becomes a row offset of 20 per page, so page 4 gives 60;
                    // numbers outside 1 to pagcount restore the current page number.
                    int frst = (i - 1) * 20;
                    namevaluepairs = buildRequestParams(frst + "");
                    namevaluepairs = addPagingParams("userDefined", frst
                            + "");
                    mantask.setParams(namevaluepairs);
                    expectTotal=false;
                    mantask.execute(new String[]{""});
                } else {
                    Toast.makeText(getActivity(), getString(R.string.pagingErrorMsg), Toast.LENGTH_SHORT).show();
                    edittxtpgno.setText(currpageno + "");
                }

            } else {
                Toast.makeText(getActivity(), getString(R.string.pagingErrorMsg), Toast.LENGTH_SHORT).show();
                edittxtpgno.setText(currpageno + "");
            }
            AppUtils2.hideKeyboard(getActivity(), rootView);
            handled = true;
        }

        return handled;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

        // Losing focus sends the same page jump as Done, then makes the field unfocusable until it
        // is tapped again.
        if (!hasFocus) {
            edittxtpgno.setFocusableInTouchMode(false);
            edittxtpgno.setFocusable(false);
            if (edittxtpgno.getText().toString().trim().length() != 0) {

                mantask = (new com.fennevex.mpartnerdesk.httpcall.HttpRequestTask());
                mantask.setUrl(AppUtils2.mobApp4Url);
                mantask.setContext(getActivity());
                mantask.setType("paging");
                mantask.setListener(owner);
                int i = Integer.parseInt(edittxtpgno.getText().toString());
                if (i >= 1 && i <= pagcount) {
                    int frst = (i - 1) * 20;
                    namevaluepairs = buildRequestParams(frst + "");
                    namevaluepairs = addPagingParams("userDefined", frst + "");
                    mantask.setParams(namevaluepairs);
                    expectTotal=false;
                    mantask.execute(new String[]{""});
                } else {
                    Toast.makeText(getActivity(), getString(R.string.pagingErrorMsg), Toast.LENGTH_SHORT).show();
                    edittxtpgno.setText(currpageno + "");
                }

            } else {
                Toast.makeText(getActivity(), getString(R.string.pagingErrorMsg), Toast.LENGTH_SHORT).show();
                edittxtpgno.setText(currpageno + "");
            }
        }

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position,
                               long id) {

        switch (parent.getId()) {
            case R.id.spTrnType:
                // Only stores the code; the report request picks it up at the next Go or
                // auto-load.
                spinnerTrnTypeCode = AppUtils2.getAllKey(position);
                break;
            case R.id.spTrnMode:
                // Re-reads the stored mode list and takes element 0 of the "data" array of the row
                // at the chosen position as the mode code; bad JSON is only logged and keeps the
                // previous code.
                String processTrnMode = AppUtils2.getDefaultString("processInOutTrxnMode", getActivity());
                try {
                    JSONArray jArryfortrnmode = new JSONObject(
                            processTrnMode).getJSONArray("rows");
                    JSONObject jValuefortrnmode = new JSONObject(
                            jArryfortrnmode.getString(position));
                    JSONArray jArry = jValuefortrnmode
                            .getJSONArray("data");
                    String trnModeCode = jArry.getString(0);
                    spinnerTrnModeCode = trnModeCode;
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;
            default:
                break;
        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouch(View view, MotionEvent event) {
        // A touch on the root view hides the keyboard, and when the typed page differs from
        // currpageno clears focus, which fires onFocusChange and sends that page's request.
        // Returning false lets the touch continue.
        AppUtils2.hideKeyboard(getActivity(), rootView);
        if (edittxtpgno.getText().toString().trim().length() != 0) {

            int textpage = Integer.parseInt(edittxtpgno.getText().toString());
            if (currpageno != textpage) {
                edittxtpgno.clearFocus();
            }

        } else {
            Toast.makeText(getActivity(), getString(R.string.pagingErrorMsg), Toast.LENGTH_SHORT).show();
            edittxtpgno.setText(currpageno + "");
        }
        return false;

    }

    // The response holds the report rows and the paging info, separated by "----".
    public void handleReportResponse(String result) throws JSONException{

        // Part 0 holds the list rows and part 1 the paging row, whose "data" array is read as
        // total pages, current page, a flag and a value passed to the row parser.
        String[] responses = result.split("----");

        JSONObject jobj = new JSONObject(responses[1]);
        JSONArray Mainrrt = jobj.getJSONArray("rows");
        JSONObject sub = Mainrrt.getJSONObject(0);
        JSONArray rry = sub.getJSONArray("data");
        if(expectTotal){
            // The total is taken only when expectTotal is set, so paging replies keep the count
            // from the first reply.
            pagcount = Integer.parseInt(rry.getString(0));
            expectTotal=false;
        }

        currpageno = Integer.parseInt(rry.getString(1));
        String er = rry.getString(2);
        String gno = rry.getString(3);

        // A flag other than "yes" hides paging and shows the no-record text. With "yes", a zero
        // total hides paging; otherwise paging is shown with a density-based bottom margin.
        if ("yes".equals(er)) {

            if (pagcount == 0) {
                pagingLinLayout.setVisibility(View.GONE);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rltblinr
                        .getLayoutParams();
                params.setMargins(0, 0, 0, 0);

                rltblinr.setLayoutParams(params);
            } else {
                pagingLinLayout.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rltblinr
                        .getLayoutParams();
                DisplayMetrics dm = getResources().getDisplayMetrics();
                int desno = dm.densityDpi;
                AppUtils2.setBottomMarginForDensity(desno, params);
                rltblinr.setLayoutParams(params);
                // Reply data of ["5", "2", "yes", …] after a Go gives pagcount 5 and page 2, which
                // selects the middle tint.
                updatePagingButtons(currpageno, pagcount);
            }

        } else {
            pagingLinLayout.setVisibility(View.GONE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rltblinr
                    .getLayoutParams();
            params.setMargins(0, 0, 0, 0);

            rltblinr.setLayoutParams(params);

            txterror.setVisibility(View.VISIBLE);
            txterror.setText(getString(R.string.norecordString));
        }

        // The page field and the " of N" text are written even when the flag reports no records.
        edittxtpgno.setText(currpageno + "");

        txtpage.setText(" of " + pagcount);

        // The list is replaced only for "In" or "Out" modes; another mode keeps the old rows while
        // still showing the list.
        if(new JSONObject(responses[0]).getJSONArray("rows").length() !=0) {

            if (reportType.equals("In")) {
                slideon = true;
                AppUtils2.collapseView(slidCon);
                listBeans = ResponseParser.parseListBeans(responses[0], getActivity(), gno);
                refreshList(listBeans);
            } else if (reportType.equals("Out")) {
                slideon = true;
                AppUtils2.collapseView(slidCon);
                listBeans = ResponseParser.parseListBeans(responses[0], getActivity(), gno);
                refreshList(listBeans);
            }

            recycled.setVisibility(View.VISIBLE);
            txterror.setVisibility(View.GONE);

        } else {

            // An empty row set empties the adapter and shows the no-record text in place of the
            // list.
            slideon = false;
            adapter.clear();
            recycled.setAdapter(adapter);
            recycled.setVisibility(View.GONE);
            txterror.setVisibility(View.VISIBLE);
            txterror.setText(getString(R.string.norecordString));

        }

    }

    @Override
    public void onStatus(int i){

    }

    @Override
    public void onResult(String results, String callfrm) throws Exception {
        // "success" stores branchKey under "brCode" when the stored "meCode" is "0", and under
        // "meCode" otherwise.
        if (callfrm.equals("success")) {

            if (AppUtils2.getDefaultString("meCode", getActivity())
                    .equals("0"))
                AppUtils2.putDefaultString("brCode", branchKey, getActivity());
            else
                AppUtils2.putDefaultString("meCode", branchKey, getActivity());
        }
        else if (callfrm.equals("filter")) {

            // Keeps only the part before the first "----" separator, stored as "groups".
            String[] responses = results.split("----");
            AppUtils2.putDefaultString("groups", responses[0], getActivity());

        } else {

                // Every other reply is read as a report; its parse errors leave this method as
                // JSONException.
                slideon = true;
                nvgbtn.setImageDrawable(getResources().getDrawable(R.drawable.arrow_down));
                handleReportResponse(results);
        }
    }

    /**
     * Appends to the list that buildRequestParams last built, so it must be called right after it.
     * "prev", "next" and "last" add a pagingB of "Prev", "Next" or "Last"; "userDefined" also
     * sends "Next"; "first" adds no pagingB, and any other value adds nothing.
     */
    public ArrayList<NameValuePair> addPagingParams(String s, String pn) {

        if (s.equals("first")) {

            namevaluepairs.add(new BasicNameValuePair("first", pn));

        } else if (s.equals("prev")) {
            namevaluepairs.add(new BasicNameValuePair("pagingB", "Prev"));

            namevaluepairs.add(new BasicNameValuePair("first", pn));

        } else if (s.equals("next")) {

            namevaluepairs.add(new BasicNameValuePair("first", pn));
            namevaluepairs.add(new BasicNameValuePair("pagingB", "Next"));

        } else if (s.equals("last")) {

            namevaluepairs.add(new BasicNameValuePair("first", pn));
            namevaluepairs.add(new BasicNameValuePair("pagingB", "Last"));

        } else if (s.equals("userDefined")) {
            namevaluepairs.add(new BasicNameValuePair("pagingB", "Next"));

            namevaluepairs.add(new BasicNameValuePair("first", pn));

        }
        return namevaluepairs;

    }

    /**
     * Always starts a new list. Mode and type come from the fields set in loadReport, so paging
     * reuses the filters of the last Go or auto-load, not the current spinner values.
     * "goClick" is sent only while the "all" switch is off. A reportType other than "In" or "Out"
     * sends no cmdAction or reportType.
     */
    public ArrayList<NameValuePair> buildRequestParams(String value) {

        namevaluepairs = new ArrayList<NameValuePair>();

        if (reportType.equals("In")) {
            namevaluepairs.add(new BasicNameValuePair("cmdAction",
                    "loadProcessed"));
            namevaluepairs.add(new BasicNameValuePair("reportType", "In"));
        } else if (reportType.equals("Out")) {
            namevaluepairs.add(new BasicNameValuePair("cmdAction",
                    "loadProcessed"));
            namevaluepairs.add(new BasicNameValuePair("reportType", "Out"));
        }

        namevaluepairs.add(new BasicNameValuePair("radioTrxnMode",
                trxnModeParam));
        namevaluepairs
                .add(new BasicNameValuePair("cmbTrntype", trxnTypeParam));
        namevaluepairs.add(new BasicNameValuePair("selEmployee", AppUtils2
                .getDefaultString("brCode", getActivity())));

        // Both parts are padded to two digits, so month 3 and day 12 send "12-03-" followed by the
        // year as selDate.
        if (pickerMonth < 10)monthText = 0 + "" + pickerMonth;
        else monthText = "" + pickerMonth;
        if(pickerDay < 10)dayText=0+""+pickerDay;
        else dayText=""+pickerDay;

        namevaluepairs.add(new BasicNameValuePair("selDate",
                dayText + "-" + monthText + "-" + pickerYear));
        namevaluepairs.add(new BasicNameValuePair("first", value));
        if (!chkall.isChecked()) {
            namevaluepairs.add(new BasicNameValuePair("goClick", "go"));
        }
        return namevaluepairs;
    }


    /**
     * The page-equals-total test runs first, so a single page (1 of 1) takes that branch and never
     * the page-1 branch; any page between gets the blue tint.
     */
    public void updatePagingButtons(int page, int pgcoun) {

        if (page == pgcoun) {
            AppUtils2.tintButtonsRightWhite(firstbtn, prevbtn, nxtbtn, lastbtn);

        } else if (page == 1) {

            AppUtils2.tintButtonsLeftWhite(firstbtn, prevbtn, nxtbtn, lastbtn);

        } else {
            AppUtils2.tintButtonsBlue(firstbtn, prevbtn, nxtbtn, lastbtn);

        }
    }

    /**
     * Set true only by loadReport and cleared by the paging handlers or once handleReportResponse
     * has read the total.
     */
    boolean expectTotal = false;
}
