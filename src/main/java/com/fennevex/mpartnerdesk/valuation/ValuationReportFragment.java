/*
 * Shows an investment valuation report for a chosen group and investor: a list of holdings that
 * ends with a grand-total row and, on the other side of a view flipper, a pie chart with its
 * legend table. A click on a report-type or chart-type segment button sets reportKey and the
 * adapter's report type, then loadValuationReport sends a getValuationReport request built by
 * buildReportParams. The reply comes back through onResult, which hands it to renderReport to
 * refill the adapter and redraw the chart. onResult also handles replies for the employee,
 * account-menu and group selections, storing the groups list and filling the investor spinner that
 * later requests read. reportKey, reportData and selectedInvestor are the shared state that onItem
 * and openInvestorReport read to open drill-down fragments on the back stack.
 */
package com.fennevex.mpartnerdesk.valuation;

import static com.fennevex.mpartnerdesk.common.AppConstants.*;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fennevex.mpartnerdesk.GroupEmailStatementFragment;
import com.fennevex.mpartnerdesk.R;
import com.fennevex.mpartnerdesk.adapter.SearchAdapter;
import com.fennevex.mpartnerdesk.adapter.ValuationReportAdapter;
import com.fennevex.mpartnerdesk.androidfloatingbutton.FloatingActionButton;
import com.fennevex.mpartnerdesk.androidfloatingbutton.FloatingActionsMenu;
import com.fennevex.mpartnerdesk.bean.FillComboBean;
import com.fennevex.mpartnerdesk.bean.SearchBean;
import com.fennevex.mpartnerdesk.bean.valuation_report.ReportList;
import com.fennevex.mpartnerdesk.common.AppConstants;
import com.fennevex.mpartnerdesk.common.AppUtils;
import com.fennevex.mpartnerdesk.common.AppUtils2;
import com.fennevex.mpartnerdesk.common.BaseAppFragment;
import com.fennevex.mpartnerdesk.common.ItemClickCallback;
import com.fennevex.mpartnerdesk.common.NotificationHelper;
import com.fennevex.mpartnerdesk.httpcall.HttpRequestTask;
import com.fennevex.mpartnerdesk.segmentedcontrol.SegmentedGroup;
import com.fennevex.mpartnerdesk.utils.MyScrollView;
import com.fennevex.mpartnerdesk.utils.PieChartView;
import com.fennevex.mpartnerdesk.utils.animation.FlipHelper;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles clicks for the segment buttons, floating buttons and header views wired in
 * setClickListeners. It is passed as this to the report adapter and the group search adapter, and
 * network replies reach it through onResult.
 */
public class ValuationReportFragment extends BaseAppFragment implements Response.ErrorListener, View.OnClickListener, ItemClickCallback {

    /**
     * The four report keys. reportKey holds one of them, and buildReportParams, renderReport,
     * onItem and openInvestorReport each map it to a server report name, a JSON key or a target
     * fragment.
     */
    private static final String REPORT_TYPE_SCHEME_WISE = "schemeWiseReport";
    private static final String REPORT_TYPE_TYPE_WISE = "typeWiseReport";
    private static final String REPORT_TYPE_SUB_TYPE_WISE = "subTypeWiseReport";
    private static final String REPORT_TYPE_ASSET_WISE = "assetWiseReport";

    /**
     * Server report name sent as cmbRptType. buildReportParams sets it, and it keeps the previous
     * request's value when reportKey matches none of the four keys.
     */
    private String reportType;
    /**
     * Pie chart size in pixels, 60% of the screen width. bindViews computes it and renderReport
     * passes it to each new PieChartView.
     */
    int chartWidth;
    /**
     * Rows of the last report after filterRows, with the grand-total row last. onItem indexes into
     * it by adapter position, so it must stay in the same order as the detail items given to the
     * adapter.
     */
    private JSONArray reportData;
    /**
     * Inflated once and kept across view recreation; onCreateView detaches and returns it instead
     * of inflating again.
     */
    private View rootView;
    ArrayList<ReportList> reportItems;
    FloatingActionsMenu actionsMenu;
    FloatingActionButton mailStatementButton;
    FloatingActionButton flipButton;
    FloatingActionButton mailStatementFloatButton;
    FrameLayout overlayFrame;
    ArrayList<FillComboBean> investorList;
    String brCode;
    String groupCode;
    /**
     * Investor rows from the last selectgroup reply. onItem passes them on to
     * SchemeWiseValuationFragment when drilling down.
     */
    JSONArray groupRows;
    /**
     * Starts true and is only read in this class. bindViews and the return from the chart view use
     * it to choose whether the overlay or the mail button shows.
     */
    boolean isTableView = true;
    /**
     * Starts as scheme-wise, matching the report segment button that bindViews checks.
     */
    String reportKey = REPORT_TYPE_SCHEME_WISE;
    /**
     * True while the chart side of the flipper shows. Report-type clicks leave the overlay
     * untouched in that state.
     */
    boolean isChartMode = false;
    boolean chartModeChanged = false;
    private SegmentedGroup reportTypeSegment;
    private SegmentedGroup chartTypeSegment;
    private RadioButton typeWiseChartButton, subTypeWiseChartButton, assetWiseChartButton;
    private RadioButton schemeWiseButton, typeWiseButton, subTypeWiseButton;
    private RecyclerView reportRecyclerView;
    private TableLayout chartTableLayout;
    private TextView noRecordsTextView, noChartTextView;
    private ViewFlipper viewFlipper;
    private ImageView flipImageView;
    private LinearLayout chartLayout, titleLayout, contentLayout;
    private ImageView arrowImageView;
    Spinner employeeSpinner;
    TextView groupTextView;
    private Button getDetailButton;
    private Spinner investorSpinner;
    private TextView titleTextView;
    private ValuationReportAdapter reportAdapter;
    /**
     * Tracks whether the filter panel is open; toggleContent reads it to pick the opposite action.
     */
    private boolean isContentExpanded = true;
    /**
     * Investor code, or All, taken from the spinner when the last request or statement was built.
     * onItem passes this value rather than the spinner's current one, so it matches the report on
     * screen.
     */
    private String selectedInvestor = "All";
    MyScrollView chartScrollView;

    @Override
    public void onDestroy(){
        super.onDestroy();
        // Puts the adapter back into the scheme-wise layout, the same layout bindViews creates it
        // with.
        reportAdapter.setReportType(REPORT_TYPE_SCHEME_WISE);
    }

    @Override
    public void onResume(){
        super.onResume();
        // Registers this screen as current each time it returns to the foreground; onCreateView
        // does the same at creation.
        AppUtils2.setCurrentFragment("ValuationFragment");
    }

    /**
     * Opens the filter panel: it shows the up arrow, expands contentLayout and marks the panel
     * open. toggleContent calls this when the panel is closed.
     */
    private void collapseContent() {
        arrowImageView.setImageResource(R.drawable.uparrow);
        AppUtils2.expandView(contentLayout);
        isContentExpanded = true;
    }

    /**
     * Sends the request only when isGroupSelected accepts the group label's text. The reply
     * arrives in onResult under the action type getValuationReport set below.
     */
    private void loadValuationReport() {
        NotificationHelper.hideKeyboard(getActivity());
        if (AppUtils2.isGroupSelected(groupTextView.getText().toString(), getActivity())) {
            HttpRequestTask httpTask = new HttpRequestTask();
            httpTask.setUrl(AppUtils2.mobApp4Url);
            httpTask.setListener(this);
            httpTask.setTimeout(AppConstants.REQUEST_TIMEOUT_MS);
            httpTask.setContext(getActivity());
            httpTask.setType("getValuationReport");
            httpTask.setShowProgress(true);
            // Parameters are built at send time, so they carry the current reportKey and investor
            // spinner selection.
            httpTask.setParams(buildReportParams());
            httpTask.execute("");
        }
    }

    /**
     * Fills the employee spinner from the cached EmployeeList preference. The investor spinner
     * starts with only its Select Investor prompt and is filled later from the selectgroup reply.
     * Throws JSONException if the preference is not an object with a rows array.
     */
    private void populateSpinners() throws JSONException {
        String employeeList = AppUtils2.getPreference("EmployeeList", getActivity());
        JSONArray jsonArray = new JSONObject(employeeList).getJSONArray("rows");
        AppUtils2.fillEmployeeSpinner(employeeSpinner, getActivity(), jsonArray, null);
        JSONArray emptyArray = new JSONArray();
        AppUtils2.fillInvestorSpinner(investorSpinner, getActivity(), emptyArray, getResources().getString(R.string.spi_Select_Investor));
    }

    /**
     * Builds a showMAAcntMenu request from the current groupCode and the stored session id.
     * onResult saves the first part of that reply as the groups preference, which showGroupPopup
     * later reads.
     */
    final ArrayList<NameValuePair> buildAccountMenuParams() {
        ArrayList<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("cmdAction", "showMAAcntMenu"));
        params.add(new BasicNameValuePair("type", "investor"));
        params.add(new BasicNameValuePair("cmbGrp", groupCode));
        params.add(new BasicNameValuePair("sessionid", AppUtils2.getPreference("sessionId", getActivity())));
        return params;
    }

    /**
     * Maps reportKey to an index, then maps the index to the server report name and pie chart key.
     * Example: sub-type-wise gives index 2, so cmbRptType is SubTypeWiseSummary and
     * display_piechart is sub. Asset-wise gives index 3, which requests SchemeWiseSummary with
     * display_piechart set to asset.
     */
    private ArrayList<NameValuePair> buildReportParams() {
        ArrayList<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("cmdAction", "getValuationReport"));
        int index;
        switch (reportKey) {
            default:
                index = -1;
                break;
            case REPORT_TYPE_SCHEME_WISE:
                index = 0;
                break;
            case REPORT_TYPE_TYPE_WISE:
                index = 1;
                break;
            case REPORT_TYPE_SUB_TYPE_WISE:
                index = 2;
                break;
            case REPORT_TYPE_ASSET_WISE:
                index = 3;
        }
        String pieChartKey;
        switch (index) {
            case 0:
                reportType = "SchemeWiseSummary";
                pieChartKey = "";
                break;
            case 1:
                reportType = "TypeWiseSummary";
                pieChartKey = "type";
                break;
            case 2:
                reportType = "SubTypeWiseSummary";
                pieChartKey = "sub";
                break;
            case 3:
                reportType = "SchemeWiseSummary";
                pieChartKey = "asset";
                break;
            // An unknown key keeps reportType from the previous call and sends no pie chart
            // parameter.
            default:
                pieChartKey = "";
                break;
        }

        // the scheme-wise report is requested without a pie chart
        if (!"".equals(pieChartKey)) {
            params.add(new BasicNameValuePair("display_piechart", pieChartKey));
        }

        params.add(new BasicNameValuePair("cmbRptType", reportType));

        // Spinner position 0 is the prompt entry and is sent as All; any other position is turned
        // into an investor code. The value is also kept in selectedInvestor for onItem.
        selectedInvestor = investorSpinner.getSelectedItemPosition() == 0 ? "All" :
                AppUtils2.getInvestorCode(investorSpinner.getSelectedItemPosition());

        params.add(new BasicNameValuePair("cmbInv", selectedInvestor));
        params.add(new BasicNameValuePair("groupCode", groupCode));
        return params;
    }

    /**
     * Opens GroupEmailStatementFragment on top of the back stack, passing the investor name, the
     * report name and sub-type index for reportKey, and the investor code and group. Only the
     * scheme, type and sub-type keys add REPORT_TYPE and SUB_TYPE_INDEX; with the asset-wise key
     * both are left out of the arguments.
     */
    private void openInvestorReport() {
        Fragment fragment = new GroupEmailStatementFragment();
        Bundle args = new Bundle();
        args.putString("INVESTOR_NAME", investorSpinner.getSelectedItemPosition() == 0 ? "All" :
                AppUtils2.getInvestorName(investorSpinner.getSelectedItemPosition()));

        int index;
        switch (reportKey) {
            case REPORT_TYPE_SCHEME_WISE:
                index = 0;
                break;
            case REPORT_TYPE_TYPE_WISE:
                index = 1;
                break;
            case REPORT_TYPE_SUB_TYPE_WISE:
                index = 2;
                break;
            default:
                index = -1;
                break;
        }
        switch (index) {
            case 0:
                args.putString("REPORT_TYPE", "SchemeWiseSummary");
                args.putInt("SUB_TYPE_INDEX", 0);
                break;
            case 1:
                args.putString("REPORT_TYPE", "TypeWiseSummary");
                args.putInt("SUB_TYPE_INDEX", 1);
                break;
            case 2:
                args.putString("REPORT_TYPE", "SubTypeWiseSummary");
                args.putInt("SUB_TYPE_INDEX", 2);
                break;
            default:
                break;
        }
        args.putInt("RPT_INDEX", 0);
        selectedInvestor = investorSpinner.getSelectedItemPosition() == 0 ? "All" :
                AppUtils2.getInvestorCode(investorSpinner.getSelectedItemPosition());
        args.putString("cmbInv", selectedInvestor);
        args.putString("groupCode", groupCode);
        fragment.setArguments(args);
        FragmentManager fragmentManager = getFragmentManager();
        // The current back-stack depth becomes the entry name, so the first pushed entry is named
        // 0, the next 1, and so on.
        int backStackId = fragmentManager.getBackStackEntryCount();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.content_frame, fragment);
        fragmentTransaction.addToBackStack(String.valueOf(backStackId));
        fragmentTransaction.commit();
    }

    /**
     * Sends clicks from all these views to onClick, then queues the employee spinner setup.
     */
    private void setClickListeners() {
        groupTextView.setOnClickListener(this);
        subTypeWiseChartButton.setOnClickListener(this);
        typeWiseChartButton.setOnClickListener(this);
        assetWiseChartButton.setOnClickListener(this);
        schemeWiseButton.setOnClickListener(this);
        typeWiseButton.setOnClickListener(this);
        subTypeWiseButton.setOnClickListener(this);
        flipButton.setOnClickListener(this);
        titleLayout.setOnClickListener(this);
        arrowImageView.setOnClickListener(this);
        mailStatementButton.setOnClickListener(this);
        mailStatementFloatButton.setOnClickListener(this);
        flipImageView.setOnClickListener(this);
        getDetailButton.setOnClickListener(this);
        postSpinnerSetup();
    }

    private void setScrollTouchListener() {
        chartScrollView.setOnTouchListener(new ScrollTouchListener(this));
    }

    private void postSpinnerSetup() {
        // post puts EmployeeSpinnerSetup on the UI thread's queue, so it runs after this setup
        // code rather than during it.
        employeeSpinner.post(new EmployeeSpinnerSetup(this));
    }

    /**
     * Switches the filter panel to the opposite of its current state, as recorded in
     * isContentExpanded.
     */
    private void toggleContent() {
        if (!isContentExpanded) {
            collapseContent();
        } else {
            expandContent();
        }
    }

    /**
     * Closes the filter panel: it shows the down arrow, collapses contentLayout and marks the
     * panel closed. renderReport calls this after a successful load so the results get the screen
     * space.
     */
    private void expandContent() {
        arrowImageView.setImageResource(R.drawable.downimage);
        AppUtils2.collapseView(contentLayout);
        isContentExpanded = false;
    }

    @Override
    public void onClick(View v) {
        // The header title and the arrow both toggle the panel. Every other view is matched by
        // identity against the fields below.
        if (v != titleLayout && v != arrowImageView) {
            // Flip to the chart side. This closes the floating menu, hides the overlay and the
            // report segment, shows the chart segment and the return icon, and checks the chart
            // button that matches reportKey. The scheme-wise and asset-wise keys leave the chart
            // segment's checked button as it was.
            if (v == flipButton) {
                // switch from the table view to the chart view
                actionsMenu.collapse();
                overlayFrame.setVisibility(View.GONE);
                flipImageView.setVisibility(View.VISIBLE);
                flipImageView.setImageResource(R.drawable.net_report);
                flipImageView.setColorFilter(Color.rgb(255, 255, 255));
                reportTypeSegment.setVisibility(View.GONE);
                chartTypeSegment.setVisibility(View.VISIBLE);
                chartTypeSegment.setTintColor(getResources().getColor(R.color.newBlueColor));
                isChartMode = true;
                chartModeChanged = true;

                switch (reportKey) {
                    default:
                        break;
                    case REPORT_TYPE_SUB_TYPE_WISE:
                        chartTypeSegment.check(R.id.btnSubTypeWiseVPChart);
                        break;
                    case REPORT_TYPE_TYPE_WISE:
                        chartTypeSegment.check(R.id.btnTypeWiseVPChart);
                        break;
                }
                FlipHelper.animate(viewFlipper, FlipHelper.Direction.RIGHT_LEFT);
            } else if (v == groupTextView) {
                try {
                    showGroupPopup();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (v == mailStatementButton || v == mailStatementFloatButton) {
                // The floating menu is collapsed only if it is showing, before the statement
                // screen opens.
                if (actionsMenu.getVisibility() == View.VISIBLE) {
                    actionsMenu.collapse();
                }
                // The statement screen opens only once a group has been chosen, by the same check
                // loadValuationReport uses.
                if (AppUtils2.isGroupSelected(groupTextView.getText().toString(), getActivity())) {
                    openInvestorReport();
                }
            } else if (v == flipImageView) {

                // Back to the table side. isTableView decides whether the overlay or the mail
                // button reappears. The report segment is checked again to match reportKey, and
                // the asset-wise key leaves it unchanged.
                if (isTableView) {
                    overlayFrame.setVisibility(View.VISIBLE);
                } else {
                    mailStatementFloatButton.setVisibility(View.VISIBLE);
                }

                flipImageView.setVisibility(View.GONE);
                flipImageView.setImageResource(R.drawable.net_report);
                reportTypeSegment.setVisibility(View.VISIBLE);
                chartTypeSegment.setVisibility(View.GONE);
                isChartMode = false;

                switch (reportKey) {
                    case REPORT_TYPE_SCHEME_WISE:
                        reportTypeSegment.check(R.id.btnSchemeWiseVP);
                        break;
                    case REPORT_TYPE_TYPE_WISE:
                        reportTypeSegment.check(R.id.btnTypeWiseVP);
                        break;
                    case REPORT_TYPE_SUB_TYPE_WISE:
                        reportTypeSegment.check(R.id.btnSubTypeWiseVP);
                        break;
                    default:
                        break;
                }

                FlipHelper.animate(viewFlipper, FlipHelper.Direction.RIGHT_LEFT);

            } else if (v == typeWiseChartButton) {
                // Outside chart mode the overlay is shown; in chart mode it is left as is. The
                // mail button is hidden because only the scheme-wise branch shows it again.
                if (!isChartMode) {
                    overlayFrame.setVisibility(View.VISIBLE);
                }
                reportKey = REPORT_TYPE_TYPE_WISE;
                reportAdapter.setReportType(REPORT_TYPE_TYPE_WISE);
                mailStatementFloatButton.setVisibility(View.GONE);
                loadValuationReport();
            } else if (v == subTypeWiseChartButton) {
                if (!isChartMode) {
                    overlayFrame.setVisibility(View.VISIBLE);
                }
                reportKey = REPORT_TYPE_SUB_TYPE_WISE;
                mailStatementFloatButton.setVisibility(View.GONE);
                reportAdapter.setReportType(REPORT_TYPE_SUB_TYPE_WISE);
                loadValuationReport();
            } else if (v == typeWiseButton) {
                // Same steps as the type-wise chart button, so both segments lead to the same
                // request.
                if (!isChartMode) {
                    overlayFrame.setVisibility(View.VISIBLE);
                }
                reportKey = REPORT_TYPE_TYPE_WISE;
                reportAdapter.setReportType(REPORT_TYPE_TYPE_WISE);
                mailStatementFloatButton.setVisibility(View.GONE);
                loadValuationReport();
            } else if (v == schemeWiseButton) {
                // Scheme-wise is the only report choice that shows the mail button and hides the
                // overlay.
                reportKey = REPORT_TYPE_SCHEME_WISE;
                reportAdapter.setReportType(REPORT_TYPE_SCHEME_WISE);
                mailStatementFloatButton.setVisibility(View.VISIBLE);
                overlayFrame.setVisibility(View.GONE);
                loadValuationReport();
            } else if (v == subTypeWiseButton) {
                if (!isChartMode) {
                    overlayFrame.setVisibility(View.VISIBLE);
                }
                reportKey = REPORT_TYPE_SUB_TYPE_WISE;
                mailStatementFloatButton.setVisibility(View.GONE);
                reportAdapter.setReportType(REPORT_TYPE_SUB_TYPE_WISE);
                loadValuationReport();
            } else if (v == getDetailButton) {
                // Reloads with the current reportKey and investor, for example after a new group
                // or investor is picked.
                loadValuationReport();
            } else if (v == assetWiseChartButton) {
                // Asset-wise requests the scheme-wise server report with an asset pie chart, so
                // the adapter keeps its scheme-wise row layout.
                reportKey = REPORT_TYPE_ASSET_WISE;
                reportAdapter.setReportType(REPORT_TYPE_SCHEME_WISE);
                loadValuationReport();
            }
        } else {
            toggleContent();
        }

    }

    /**
     * Shows a full-screen, cancelable dialog with a search box over the cached groups.
     * SearchAdapter receives this fragment and the dialog to handle a pick. Throws JSONException
     * if the groups preference is not valid JSON.
     */
    public void showGroupPopup() throws JSONException {
        final ArrayList<SearchBean> searchValues = new ArrayList<>();
        final Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.layout_popup);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setTitle(getString(R.string.group_popupTitle));

        final EditText searchEditText = dialog.findViewById(R.id.searchdata);
        ListView listView = dialog.findViewById(R.id.listview01);

        String groups = AppUtils2.getPreference("groups", getActivity());
        JSONObject groupsObj = new JSONObject(groups);
        JSONArray rows = groupsObj.optJSONArray("rows");

        // the first row is skipped
        for (int i = 1; i < rows.length(); i++) {
            // Each row after the first needs a data array with at least two strings, used in that
            // order for the SearchBean. A row without one throws JSONException out of this method.
            JSONArray tempList = rows.getJSONObject(i).getJSONArray("data");
            searchValues.add(new SearchBean(tempList.getString(0), tempList.getString(1)));
        }

        SearchAdapter adapter = new SearchAdapter(getActivity(), searchValues, this, dialog);
        listView.setAdapter(adapter);

        // Filters once with the box's current text so the list is filled before the first edit.
        adapter.filter(searchEditText.getText().toString());

        // SearchTextWatcher filters the adapter again as the text changes.
        searchEditText.addTextChangedListener(new SearchTextWatcher(this, searchEditText, adapter));

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        // Copies the dialog window's own attributes and then overrides only the size, so the rest
        // of its window setup is kept.
        layoutParams.copyFrom(dialog.getWindow().getAttributes());

        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;

        dialog.show();
        // The full-screen size is applied after show.
        dialog.getWindow().setAttributes(layoutParams);
        // GroupSearchDismissListener runs whenever the dialog closes, whether by a pick, back
        // press or outside touch.
        dialog.setOnDismissListener(new GroupSearchDismissListener(this));
    }

    /**
     * Looks up all the views and sets each segment's starting check: type-wise on the chart
     * segment, scheme-wise on the report segment. It then creates the adapter in scheme-wise mode
     * and sizes the chart area from the screen width. onCreateView runs it once, before
     * setClickListeners, which needs these fields set.
     */
    private void bindViews(View view) {
        employeeSpinner = view.findViewById(R.id.viewForSpinner);
        investorSpinner = view.findViewById(R.id.investorSpinner);
        groupTextView = view.findViewById(R.id.selGroupTextView);
        titleLayout = view.findViewById(R.id.titleLayout);
        titleTextView = view.findViewById(R.id.titleTextView);
        arrowImageView = view.findViewById(R.id.arrowImageView);
        flipImageView = view.findViewById(R.id.flipImageView);
        contentLayout = view.findViewById(R.id.contentLayout);
        getDetailButton = view.findViewById(R.id.getMFDetailButton);
        viewFlipper = view.findViewById(R.id.viewFlipper);
        chartScrollView = view.findViewById(R.id.chartScrollView);
        actionsMenu = view.findViewById(R.id.multiple_actionsVR);
        flipButton = view.findViewById(R.id.flipFBtnVR);
        mailStatementButton = view.findViewById(R.id.mailStatementBtnVR);
        mailStatementFloatButton = view.findViewById(R.id.mailStatementFBtnVR);
        overlayFrame = view.findViewById(R.id.frame_layout_VR);
        // Makes the overlay's background fully transparent while the view itself stays in the
        // layout.
        overlayFrame.getBackground().setAlpha(0);

        reportTypeSegment = view.findViewById(R.id.valuationReportSegment);
        chartTypeSegment = view.findViewById(R.id.valuationReportSegmentForChart);
        chartTypeSegment.setColors(getResources().getColor(R.color.newBlueColor), -1);
        chartTypeSegment.check(R.id.btnTypeWiseVPChart);
        reportTypeSegment.setTintColor(getResources().getColor(R.color.newBlueColor));
        reportTypeSegment.check(R.id.btnSchemeWiseVP);

        typeWiseChartButton = view.findViewById(R.id.btnTypeWiseVPChart);
        subTypeWiseChartButton = view.findViewById(R.id.btnSubTypeWiseVPChart);
        assetWiseChartButton = view.findViewById(R.id.btnAssetWiseVPChart);
        schemeWiseButton = view.findViewById(R.id.btnSchemeWiseVP);
        typeWiseButton = view.findViewById(R.id.btnTypeWiseVP);
        subTypeWiseButton = view.findViewById(R.id.btnSubTypeWiseVP);

        // hide the radio circles of the segment buttons
        typeWiseChartButton.setButtonDrawable(new StateListDrawable());
        subTypeWiseChartButton.setButtonDrawable(new StateListDrawable());
        assetWiseChartButton.setButtonDrawable(new StateListDrawable());
        schemeWiseButton.setButtonDrawable(new StateListDrawable());
        typeWiseButton.setButtonDrawable(new StateListDrawable());
        subTypeWiseButton.setButtonDrawable(new StateListDrawable());

        // MenuStateListener is built with this fragment and is notified when the floating menu
        // opens or closes.
        actionsMenu.setOnFloatingActionsMenuUpdateListener(new MenuStateListener(this));

        reportRecyclerView = view.findViewById(R.id.reportRecyclerView);
        noRecordsTextView = view.findViewById(R.id.noRecordsTextView);
        noChartTextView = view.findViewById(R.id.noChartTextView);
        chartTableLayout = view.findViewById(R.id.chartTableLayout);
        chartLayout = view.findViewById(R.id.chartLayout);

        reportRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        reportAdapter = new ValuationReportAdapter(getActivity(), this, REPORT_TYPE_SCHEME_WISE);
        reportRecyclerView.setAdapter(reportAdapter);

        reportItems = new ArrayList<>();
        investorList = new ArrayList<>();

        titleTextView.setText(getString(R.string.ValuationReportMainHeader));

        // With isTableView at its starting value of true this block is skipped, and the
        // visibilities from the layout file apply.
        if (!isTableView) {
            overlayFrame.setVisibility(View.GONE);
            mailStatementFloatButton.setVisibility(View.VISIBLE);
        }

        AppUtils.trackScreen(getActivity(), titleTextView.getText().toString());

        int width;
        // Before API 10 the display width is read directly and reduced by 50 pixels; later
        // versions use the full widthPixels from DisplayMetrics.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD_MR1) {
            width = getActivity().getWindowManager().getDefaultDisplay().getWidth() - 50;
        } else {
            DisplayMetrics display = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(display);
            width = display.widthPixels;
        }

        // the pie chart takes 60% of the screen width
        chartWidth = (width * 60) / 100;

        // With a 1080-pixel width the padding is (1080 - 648) / 2 = 216. The chart then gets a
        // 216-pixel left inset, which centres it, and a 54-pixel top inset. Its layout is 648 + 30
        // + 54 = 732 pixels tall with weight 10.
        Integer padding = (width - chartWidth) / 2;
        chartLayout.setPadding(padding, padding / 4, 0, 0);
        chartLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                chartWidth + 30 + (padding / 4), 10));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Marks this screen current before the view is built or reused.
        AppUtils2.setCurrentFragment("ValuationFragment");

        // Inflating, binding and wiring happen only on the first call. Later calls reuse rootView
        // together with the data already bound to it.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_valuation_report, container, false);
            bindViews(rootView);
            setClickListeners();
            setScrollTouchListener();
            try {
                // A bad EmployeeList preference is only logged, and the view is still returned.
                populateSpinners();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            try {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return rootView;
    }

    /**
     * Turns a getValuationReport reply into adapter items and a pie chart. The rows under data are
     * filtered with a key chosen from reportKey. When more than one row remains, all rows but the
     * last become detail items, and the last row, the grand total, becomes a final summary item
     * and supplies the chart data. With one row or none, the list and chart are hidden and the
     * no-records and no-chart texts are shown. JSON errors stop rendering and are only logged.
     */
    private void renderReport(JSONObject result) {
        try {
            JSONObject obj = result.getJSONObject("data");
            JSONArray reportList = obj.getJSONArray(REPORT_LIST_KEY);

            String key = null;
            int index;
            switch (reportKey) {
                default:
                    index = -1;
                    break;
                case REPORT_TYPE_SCHEME_WISE:
                    index = 0;
                    break;
                case REPORT_TYPE_TYPE_WISE:
                    index = 1;
                    break;
                case REPORT_TYPE_SUB_TYPE_WISE:
                    index = 2;
            }
            // The asset-wise key matches none of these cases, so key stays null when it is passed
            // to filterRows.
            switch (index) {
                case 0:
                    key = SCHEME_NAME_KEY;
                    break;
                case 1:
                    key = SCHEME_TYPE_KEY;
                    break;
                case 2:
                    key = SUB_TYPE_KEY;
            }

            reportData = AppUtils.filterRows(reportList, key);
            // Needs at least one detail row plus the total row. Example: 4 filtered rows give 3
            // detail items and 1 grand-total item.
            if (reportData.length() > 1) {
                //grand total
                int id = reportData.length();
                reportItems.clear();
                JSONObject grandToal = reportData.getJSONObject(id - 1);
                // Invested amount adds dividend reinvestment to the amount, both here for the
                // total and below for each row.
                Double GRAND_TOTAL_INVESTMENT = grandToal.getDouble(GRAND_AMOUNT_KEY) + grandToal.getDouble(GRAND_DIV_REINVEST_KEY);
                Double GRAND_TOTAL_MARKET_VALUE = grandToal.getDouble(GRAND_CUR_VALUE_KEY);
                Double GRAND_TOTAL_UNITS_HELD = grandToal.getDouble(GRAND_NO_OF_UNIT_KEY);
                Double GRAND_TOTAL_DIV_PER = grandToal.getDouble(GRAND_DIV_PERCENT_KEY);
                Double GRAND_TOTAL_DIV_RATE = grandToal.getDouble(GRAND_DIV_RATE_KEY);
                Double GRAND_TOTAL_ABS_RETURN = grandToal.getDouble(GRAND_ABS_RETURN_KEY);
                Double GRAND_TOTAL_XIRR = grandToal.getDouble(GRAND_XIRR_KEY);
                Double GRAND_TOTAL_GAIN = grandToal.getDouble(GRAND_GAIN_LOSS_KEY);
                String schemeCode = "";
                long carryCount = 0L;
                ReportList item;

                String type, subType;
                String segmentScheme, segmentSchemeDescription, segmentColor;
                // Stops before the last row, which was read above as the grand total.
                for (int i = 0; i < reportData.length() - 1; i++) {
                    JSONObject dataNode = reportData.getJSONObject(i);
                    String accountCode = dataNode.getString(ACCOUNT_CODE_KEY);
                    String investor = dataNode.getString(INVESTOR_NAME_KEY);
                    String scheme = dataNode.getString(SCHEME_NAME_KEY);
                    type = dataNode.getString(SCHEME_TYPE_KEY);
                    subType = dataNode.getString(SUB_TYPE_KEY);
                    String SubDesc = dataNode.getString(SUB_DESC_KEY);
                    Double InvAmount = dataNode.getDouble(AMOUNT_KEY) + dataNode.getDouble(DIV_REINVEST_KEY);
                    Double CurValue = dataNode.getDouble(CUR_VALUE_KEY);
                    Double UnitHold = dataNode.getDouble(NO_OF_UNIT_KEY);
                    Double AbsReturn = dataNode.getDouble(ABS_RETURN_KEY);
                    Double XIRR = dataNode.getDouble(XIRR_KEY);

                    // The segment flag and colour are read only for scheme-wise rows that have the
                    // flag. The colour is kept only when the flag equals YES, ignoring case.
                    if (reportKey.equals(REPORT_TYPE_SCHEME_WISE) && dataNode.has(SEG_SCHEME_FLAG_KEY)) {
                        segmentScheme = dataNode.getString(SEG_SCHEME_FLAG_KEY);
                        if (segmentScheme.equalsIgnoreCase("YES"))
                            segmentSchemeDescription = dataNode.getString(SEG_SCHEME_FONT_COLOR_KEY);
                        else
                            segmentSchemeDescription = "";
                    } else {
                        segmentScheme = "";
                        segmentSchemeDescription = "";
                    }
                    // counts a new group each time the account code changes
                    if (!schemeCode.equals(accountCode)) {
                        carryCount++;
                        schemeCode = accountCode;
                    }

                    segmentColor = segmentSchemeDescription;
                    // Each detail item also gets the grand-total market value next to its own
                    // current value.
                    item = new ReportList(AbsReturn, InvAmount, CurValue, investor, UnitHold,
                            type, scheme, SubDesc, subType, XIRR, GRAND_TOTAL_MARKET_VALUE, carryCount, segmentScheme, segmentColor);
                    item.setSCHDESC(dataNode.getString(SCHEME_DESC_KEY));
                    reportItems.add(item);
                }
                // The segment note comes from the data object rather than the total row, and is
                // empty when missing.
                String segmentNote = obj.has(SEG_NOTE_KEY) ? obj.getString(SEG_NOTE_KEY) : "";

                // The summary item receives the final count, which is the number of account-code
                // runs in the detail rows.
                item = new ReportList(GRAND_TOTAL_INVESTMENT, GRAND_TOTAL_MARKET_VALUE,
                        GRAND_TOTAL_UNITS_HELD, GRAND_TOTAL_DIV_PER, GRAND_TOTAL_DIV_RATE,
                        GRAND_TOTAL_ABS_RETURN, GRAND_TOTAL_XIRR, GRAND_TOTAL_GAIN, carryCount, segmentNote);
                reportItems.add(item);
                // The adapter is cleared, refilled from reportItems and refreshed, then the list
                // scrolls back to the top.
                reportAdapter.clear();
                reportAdapter.addAll(reportItems);
                reportAdapter.refresh();

                reportRecyclerView.scrollToPosition(0);
                // Closes the filter panel so the results take its space.
                expandContent();

                reportRecyclerView.setVisibility(View.VISIBLE);
                noRecordsTextView.setVisibility(View.GONE);

                //piechart
                key = "";
                // Each charted grouping reads its own pie chart key from the total row.
                switch (reportKey) {
                    case REPORT_TYPE_ASSET_WISE:
                        key = PIE_CHART_ASSET_KEY;
                        break;
                    case REPORT_TYPE_SUB_TYPE_WISE:
                        key = PIE_CHART_SUBTYPE_KEY;
                        break;
                    case REPORT_TYPE_TYPE_WISE:
                        key = PIE_CHART_TYPE_KEY;
                        break;
                }
                // Scheme-wise leaves key empty. A chart is drawn only when the total row has a
                // non-empty value under key.
                boolean isChart = false;
                if (grandToal.has(key) && !"".equals(grandToal.getString(key))) {
                    String piechartObject = grandToal.getString(key);
                    // The total row holds the chart data as a JSON array inside a string. It is
                    // parsed here and filtered on KEY before drawing.
                    JSONArray jsonChart = new JSONArray(piechartObject);

                    JSONArray chartData = AppUtils.filterRows(jsonChart, "KEY");
                    PieChartView mChart = new PieChartView(getActivity(), chartTableLayout, chartData, chartWidth, true);

                    // The previous chart view is removed so only the new one remains.
                    chartLayout.removeAllViews();
                    chartLayout.addView(mChart);
                    // Whether the chart shows depends on the parsed array before filtering having
                    // any entries.
                    isChart = jsonChart.length() > 0;
                } else {
                    isChart = false;
                }
                chartLayout.setVisibility(isChart ? View.VISIBLE : View.GONE);
                chartTableLayout.setVisibility(isChart ? View.VISIBLE : View.GONE);
                noChartTextView.setVisibility(isChart ? View.GONE : View.VISIBLE);

            } else {
                chartLayout.setVisibility(View.GONE);
                chartTableLayout.setVisibility(View.GONE);
                noChartTextView.setVisibility(View.VISIBLE);
                reportRecyclerView.setVisibility(View.GONE);
                noRecordsTextView.setVisibility(View.VISIBLE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Dispatches each reply by the action type set on its request; unknown types are ignored.
     * Parse errors propagate to the caller, since the method declares Exception.
     */
    @Override
    public void onResult(String jsonResult, String actionType) throws Exception {
        int type;
        switch (actionType) {
            case "EmployeeComboChanged":
                type = 0;
                break;
            case "showMAAcntMenu":
                type = 1;
                break;
            case "selectgroup":
                type = 2;
                break;
            case "getValuationReport":
                type = 3;
                break;
            default:
                type = -1;
                break;
        }
        switch (type) {
            case 0:
                // Saves brCode under brCode when the stored meCode is 0, and under meCode
                // otherwise.
                if (AppUtils2.getPreference("meCode", getActivity()).equals("0")) {
                    AppUtils2.savePreference("brCode", brCode, getActivity());
                } else {
                    AppUtils2.savePreference("meCode", brCode, getActivity());
                }
                break;
            case 1:
                // These replies hold parts separated by ----. The first part of the account-menu
                // reply is the groups JSON that showGroupPopup reads, and the saved group search
                // name and id are cleared.
                String[] accountSplit = jsonResult.split("----");
                AppUtils2.savePreference("groups", accountSplit[0], getActivity());

                AppUtils2.savePreference("groupnamesearch", "", getActivity());
                AppUtils2.savePreference("groupidsearch", "", getActivity());
                break;
            case 2:
                String[] dataSplit = jsonResult.split("----");
                // The second part holds the investor rows. They fill the investor spinner and are
                // kept in groupRows for drill-downs. A reply with no second part throws
                // ArrayIndexOutOfBoundsException out of onResult.
                JSONObject investorObject = new JSONObject(dataSplit[1]);
                groupRows = investorObject.getJSONArray("rows");
                AppUtils2.fillInvestorSpinner(investorSpinner, getActivity(), groupRows, getResources().getString(R.string.spi_Select_Investor));
                break;
            case 3:
                JSONObject jsonObj = new JSONObject(jsonResult);
                // The report reply is a single JSON object, so it is parsed whole rather than
                // split.
                renderReport(jsonObj);
                break;
            default:
                break;
        }
    }

    /**
     * Opens a drill-down for the clicked row, chosen by reportKey. Scheme-wise shows
     * ValuationDetailFragment with the clicked row and the total row. Type-wise and sub-type-wise
     * show SchemeWiseValuationFragment for the clicked row's type or sub-type. Asset-wise opens
     * nothing. position indexes reportData directly, which works because detail items were added
     * in reportData order. Any exception, such as a missing JSON key, is logged and nothing opens.
     */
    @Override
    public void onItem(ReportList item, int position) {
        try {
            int subKey;
            switch (reportKey) {
                default:
                    subKey = -1;
                    break;
                case REPORT_TYPE_SCHEME_WISE:
                    subKey = 0;
                    break;
                case REPORT_TYPE_TYPE_WISE:
                    subKey = 1;
                    break;
                case REPORT_TYPE_SUB_TYPE_WISE:
                    subKey = 2;
                    break;
            }
            String type;
            String typeDescription;
            String subType;
            String subTypeDescription;
            String investor;

            ValuationDetailFragment detailFragment;
            SchemeWiseValuationFragment schemeFragment;
            JSONObject jsonObject;
            FragmentManager fragmentManager;
            int backStackId;
            FragmentTransaction fragmentTransaction;

            switch (subKey) {
                case 0:
                    // The last reportData row is the grand total, passed along with the clicked
                    // row.
                    detailFragment = ValuationDetailFragment.newInstance(0, investorSpinner.getSelectedItemPosition() == 0 ? "All" :
                            AppUtils2.getInvestorName(investorSpinner.getSelectedItemPosition()), reportData.getJSONObject(position), reportData.getJSONObject(reportData.length() - 1));
                    fragmentManager = getFragmentManager();
                    backStackId = fragmentManager.getBackStackEntryCount();
                    fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.content_frame, detailFragment);
                    fragmentTransaction.addToBackStack(String.valueOf(backStackId));
                    fragmentTransaction.commit();
                    break;
                case 1:
                    jsonObject = reportData.getJSONObject(position);
                    investor = investorSpinner.getSelectedItemPosition() == 0 ? "All" :
                            AppUtils2.getInvestorName(investorSpinner.getSelectedItemPosition());
                    type = jsonObject.getString(SCHEME_TYPE_KEY);
                    typeDescription = jsonObject.getString(SCHEME_DESC_KEY);
                    schemeFragment = SchemeWiseValuationFragment.newInstanceWithDesc(type, typeDescription,
                            "TypeWiseSummary", selectedInvestor, investor, groupRows);
                    fragmentManager = getFragmentManager();
                    backStackId = fragmentManager.getBackStackEntryCount();
                    fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.content_frame, schemeFragment);
                    fragmentTransaction.addToBackStack(String.valueOf(backStackId));
                    fragmentTransaction.commit();
                    break;
                case 2:
                    jsonObject = reportData.getJSONObject(position);
                    subType = jsonObject.getString(SUB_TYPE_KEY);
                    subTypeDescription = jsonObject.getString(SUB_DESC_KEY);
                    investor = investorSpinner.getSelectedItemPosition() == 0 ? "All" :
                            AppUtils2.getInvestorName(investorSpinner.getSelectedItemPosition());
                    schemeFragment = SchemeWiseValuationFragment.newInstanceWithTypeDesc(subType, subTypeDescription,
                            "SubTypeWiseSummary", selectedInvestor, investor, groupRows);
                    fragmentManager = getFragmentManager();
                    backStackId = fragmentManager.getBackStackEntryCount();
                    fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.content_frame, schemeFragment);
                    fragmentTransaction.addToBackStack(String.valueOf(backStackId));
                    fragmentTransaction.commit();
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStatus(int statusCode) {

    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
