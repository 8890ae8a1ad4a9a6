/*
 * Loads the signed-in user's CRM tasks from the server and shows them grouped by target date, with
 * pull-to-refresh at both ends for more. onCreateView wires the views once, then each call
 * requests the default page; HttpRequestTask reports back through onResult, which keeps every
 * loaded task in the static taskJson array and passes it to showResult. Below Ice Cream Sandwich
 * each task becomes a card row in a TableLayout inside a pull-to-refresh scroll view; otherwise it
 * becomes a ViewTaskBean in a sticky-header RecyclerView adapter. requestMode, set by
 * requestTaskDetail, tells onResult whether a reply replaces, appends to or prepends to the cached
 * array.
 */
package com.fennevex.mpartnerdesk.crm.task;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import app.sticky.RecyclerScrollListener;
import app.sticky.StickyHeaderDecoration;
import app.sticky.list.TouchDispatcher;

import com.fennevex.mpartnerdesk.R;
import com.fennevex.mpartnerdesk.common.AppUtils;
import com.fennevex.mpartnerdesk.common.BaseAppFragment;
import com.fennevex.mpartnerdesk.common.CommonUtils;
import com.fennevex.mpartnerdesk.common.RecyclerLinear;
import com.fennevex.mpartnerdesk.crm.HelpForViewScreen;
import com.fennevex.mpartnerdesk.crm.TaskAdapter;
import com.fennevex.mpartnerdesk.crm.bean.ViewTaskBean;
import com.fennevex.mpartnerdesk.crm.common.CrmPreferences;
import com.fennevex.mpartnerdesk.crm.common.CrmUtils;
import com.fennevex.mpartnerdesk.httpcall.HttpRequestTask;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("SimpleDateFormat")
public class ViewTaskScreen extends BaseAppFragment {
    /**
     * Branch or employee code sent as delegateCode; requestTasks fills it from stored login
     * values, and a "success" result writes it back to preferences.
     */
    public String delegateCode;
    String delegateType;
    HttpRequestTask httpTask;
    ViewTaskScreen  self = this;
    String relatedLabel, relatedNature;
    HttpRequestTask detailCall;
    /**
     * All loaded tasks as one JSON array string; being static, it outlives this fragment instance
     * and is shared by every instance.
     */
    private static String taskJson;
    ArrayList<ViewTaskBean> taskBeans = new ArrayList<ViewTaskBean>();
    TaskAdapter taskAdapter;
    private View rootView;
    LinearLayout dataContainer;
    /**
     * The prompt to pick whose tasks to view; an employee picked in the spinner hides it.
     */
    LinearLayout employeeSelectLayout;
    Spinner viewSpinner;
    private TextView noRecordsText;
    private LinearLayout tableContainer, recyclerContainer;
    /**
     * Group id stamped on each bean while parsing; it rises by one whenever the target date
     * changes.
     */
    long dateGroupCount = 0;
    /**
     * requestMode is 0 for "D" (replace the cache), 1 for "N" (append) and 2 for "O" (prepend);
     * lastIndex is the last index of the latest parsed array, or -1 when it is empty.
     */
    private int requestMode = 0, lastIndex;
    /**
     * Only requests made before the first getTaskDetail reply show a progress indicator.
     */
    private Boolean firstLoad = true;
    private TableLayout commonTable;
    private PullToRefreshRecyclerView recyclerPull;
    private PullToRefreshScrollView scrollPull;
    private int relatedCount;
    String firstDate, lastDate;

    private void showHelpIfFirstTime() {
        // The flag defaults to true when missing, and nothing here sets it to false, so the help
        // screen opens on every first view creation until other code changes it.
        if (PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("IS_OPENED_VIEW_FIRST_TIME", true)) {
            Intent helpScreen = new Intent(getActivity(), HelpForViewScreen.class);
            startActivity(helpScreen);
        }
    }

    private void setupRefresh() {
        // The same API check in showResult must match this one, so data is drawn into whichever
        // container was made visible here.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            tableContainer.setVisibility(View.VISIBLE);
            scrollPull.setMode(PullToRefreshBase.Mode.BOTH);
            scrollPull.setPullLabel("");
            scrollPull.setOnRefreshListener(new ScrollViewRefreshListener(this));
        } else {
            recyclerContainer.setVisibility(View.VISIBLE);
            // The recycler gets its adapter, decoration and listeners here with an empty list, so
            // later replies only need refreshAdapter.
            setupRecycler(new ArrayList<ViewTaskBean>());
            recyclerPull.setMode(PullToRefreshBase.Mode.BOTH);
            recyclerPull.setPullLabel("");
            recyclerPull.setmOnRefreshListener2(new RecyclerViewRefreshListener(this));
        }
    }

    private void bindViews() {
        viewSpinner = rootView.findViewById(R.id.Viewforspin);
        taskAdapter = new TaskAdapter(getActivity());
        tableContainer = rootView.findViewById(R.id.linearTableLayout);
        recyclerContainer = rootView.findViewById(R.id.linearRecycler);
        noRecordsText = rootView.findViewById(R.id.tvNoRecordsFound);
        commonTable = rootView.findViewById(R.id.commonTableLayout);
        recyclerPull = rootView.findViewById(R.id.recyclerviewReport);
        scrollPull = rootView.findViewById(R.id.viewMeeting_pullToRefresh);
        dataContainer = rootView.findViewById(R.id.ln_viewData);
        employeeSelectLayout = rootView.findViewById(R.id.crm2_employeeSelectLayout);

        // Logs the screen view for analytics once the views are bound.
        AppUtils.logScreenView(getActivity(),getActivity().getString(R.string.fb_crm_view_task));
    }

    private void loadSpinnerData() throws JSONException {
        // Fills the spinner from the stored CRM "view for" value.
        CommonUtils.populateBranchSpinnerWithFlag(viewSpinner, getActivity(), CrmPreferences.getCrmViewFor(getActivity()), null, false);
    }

    @SuppressLint("SimpleDateFormat")
    private void requestTasks() throws Exception {
        // A "P" login uses the branch code with type "PA"; any other login uses the employee code
        // with type "PE". The request is always "D" with no dates, so requestMode becomes 0 and
        // the reply replaces the cache.
        if ("P".equals(CommonUtils.getDefaultString("loginfor", getActivity()))) {
            delegateCode = CommonUtils.getDefaultString("brCode", getActivity());
            delegateType = "PA";
        } else {
            delegateCode = CommonUtils.getDefaultString("meCode", getActivity());
            delegateType = "PE";
        }
        requestTaskDetail(delegateCode, delegateType, null, null, "D");
    }

    private void scheduleInitialLoad() {
        // Posting defers attaching the spinner listener until the spinner's message queue runs,
        // after the current layout pass.
        viewSpinner.post(new SpinnerListenerSetter(this));
    }

    private void showResult(String result) throws Exception {
        // Each path draws the whole string passed in and then stops its own pull-to-refresh
        // animation.
        dataContainer.setVisibility(View.VISIBLE);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            buildTableRows(result);
            scrollPull.onRefreshComplete();
        } else {
            parseTaskList(result);
            recyclerPull.onRefreshComplete();
        }
    }

    /**
     * Sets relatedNature, relatedLabel and relatedCount as side effects and returns nature plus
     * label. An empty string or empty array gives "--"; one entry with nature "Lead" and name
     * "Alpha" gives "Lead [ Alpha ]"; one entry with an empty name gives just "Lead"; three
     * entries give relatedCount 2 and return "3".
     */
    private String parseRelated(String taskRelatedBean) throws JSONException {
        relatedNature = "";
        relatedLabel = "";
        if (!"".equalsIgnoreCase(taskRelatedBean)) {
            final JSONArray relatedBeans = new JSONArray(taskRelatedBean);
            if (relatedBeans.length() > 0) {
                final JSONObject jsonObjectTaskRelated1 = relatedBeans.getJSONObject(0);
                relatedCount = relatedBeans.length() - 1;
                relatedLabel = "";
                if (relatedCount == 0) {
                    relatedNature = jsonObjectTaskRelated1.getString("relatedNature");
                    if (!"".equalsIgnoreCase(jsonObjectTaskRelated1.getString("relatedName")))
                        relatedLabel = " [ " + jsonObjectTaskRelated1.getString("relatedName") + " ]";
                    else
                        relatedLabel = jsonObjectTaskRelated1.getString("relatedName");
                } else {
                    // Several related entries: show their total count
                    relatedLabel = String.valueOf(relatedCount + 1);
                }
            } else {
                relatedNature = "-";
                relatedLabel = "-";
            }
        } else {
            relatedNature = "-";
            relatedLabel = "-";
        }
        return relatedNature + relatedLabel;
    }

    public void parseTaskList(String result) {
        CommonUtils.logError("tasklog", result);
        try {
            String tempDate = "", taskStartTime, taskTargetDate,weekDay, taskRelated, taskByName, taskName, status;
            final JSONArray taskArray;
            JSONObject jsonObject;
            taskArray = new JSONArray(result);
            // Reset on every parse; -1 for an empty array.
            lastIndex = taskArray.length() - 1;
            dateGroupCount = 0;
            taskBeans.clear();
            if (taskArray.length() > 0) {
                for (int i = 0; i <= lastIndex; i++) {
                    jsonObject = taskArray.getJSONObject(i);
                    taskTargetDate = jsonObject.getString("taskTargetDate");
                    weekDay=jsonObject.getString("weekDay");
                    taskRelated = parseRelated(jsonObject.getString("taskRelatedBean"));
                    taskByName = jsonObject.getString("taskByName");
                    taskName = jsonObject.getString("taskName");
                    status = jsonObject.getString("status");
                    taskStartTime = jsonObject.getString("startTimetwelvehour");
                    // firstDate and lastDate come from the first and last elements in array order.
                    if (i == 0)
                        firstDate = taskTargetDate;
                    if (i == taskArray.length() - 1)
                        lastDate = taskTargetDate;
                    // Dates [d1, d1, d2] give groups 1, 1, 2; a one-task array keeps group 0,
                    // because lastIndex is 0 and the counter never moves.
                    if (!tempDate.equals(taskTargetDate) && lastIndex != 0) {
                        dateGroupCount++;
                        tempDate = taskTargetDate;
                    }
                    // The bean keeps the task's full JSON object along with its display fields.
                    ViewTaskBean meetingList = new ViewTaskBean(dateGroupCount, taskTargetDate, weekDay, taskRelated, taskByName, taskName, taskStartTime, status, jsonObject);
                    taskBeans.add(meetingList);
                }
                // Either the list or the "no records" text is shown, never both.
                recyclerPull.setVisibility(View.VISIBLE);
                noRecordsText.setVisibility(View.GONE);
            } else {
                recyclerPull.setVisibility(View.GONE);
                noRecordsText.setVisibility(View.VISIBLE);
            }
            // Runs for an empty array too, so old items are cleared; a JSON error inside the loop
            // skips this call, and the adapter keeps its previous items.
            refreshAdapter(taskBeans);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void buildTableRows(String result) throws Exception {
        TableRow row;
        // The passed string is always the whole cache, so the table is rebuilt from scratch.
        commonTable.removeAllViews();
        String iTtaskName, tempDate = "", taskStartTime, taskTargetDate, relatedName, iTbyName;
        JSONObject jsonObject;
        final JSONArray locationArray = new JSONArray(result);
        lastIndex = locationArray.length() - 1;
        // An empty array draws a single empty row instead of headers.
        if (lastIndex < 0) {
            CommonUtils.addEmptyRow(commonTable, getActivity(), getActivity().getResources().getColor(R.color.lightgrey));
        } else {
            // Walks from last to first, so rows appear in reverse array order, with a header
            // whenever the date differs from the row drawn before it: [d1, d2, d2] draws header
            // d2, two rows, header d1, one row.
            for (int i = lastIndex; i >= 0; i--) {
                jsonObject = locationArray.getJSONObject(i);
                taskTargetDate = jsonObject.getString("taskTargetDate");
                relatedName = parseRelated(jsonObject.getString("taskRelatedBean"));
                iTbyName = jsonObject.getString("taskByName");
                iTtaskName = jsonObject.getString("taskName");
                taskStartTime = jsonObject.getString("startTimetwelvehour");
                // Even in this reverse loop, firstDate and lastDate still follow array position,
                // matching parseTaskList.
                if (i == 0)
                    firstDate = taskTargetDate;
                if (i == locationArray.length() - 1)
                    lastDate = taskTargetDate;
                if (!tempDate.equals(taskTargetDate)) {
                    CommonUtils.addHeaderRow(commonTable, getActivity(), taskTargetDate);
                    tempDate = taskTargetDate;
                }
                row = new TableRow(getActivity());
                row.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT, 10.0f));
                row.setBackgroundColor(getActivity().getResources().getColor(R.color.lightgrey));
                row.setGravity(Gravity.CENTER_VERTICAL);
                // A tap on the row hands that task's JSON object to the click listener.
                row.setOnClickListener(new TaskOpenClickListener(this,jsonObject));
                // A CardView is a FrameLayout, so the card can be stored in that type and sized as
                // a table cell.
                FrameLayout cardView = buildCard(taskStartTime, iTtaskName, relatedName, iTbyName);
                cardView.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT, 10.0f));
                row.addView(cardView);
                commonTable.addView(row);
            }
        }
    }

    @Override
    @SuppressLint("SimpleDateFormat")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            // Records the current screen and label in shared statics before any setup that might
            // fail.
            CrmUtils.currentScreenTag = "ViewTaskScreen";
            CommonUtils.setCurrentLabel("taskView");
            // rootView is kept across onCreateView calls; on a repeat call tasks are requested
            // again, and the existing view is detached from its old parent so the fragment can
            // return it to be attached again.
            if (rootView == null) {
                rootView = inflater.inflate(R.layout.view_task, container, false);
                bindViews();
                setupRefresh();
                loadSpinnerData();
                scheduleInitialLoad();
                showHelpIfFirstTime();
                requestTasks();
            } else {
                requestTasks();
                try {
                    ((ViewGroup) rootView.getParent()).removeView(rootView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            // Any setup failure is only printed; the returned view may then be null or only partly
            // wired.
            e.printStackTrace();
        }
        return rootView;
    }

    @SuppressLint("InflateParams")
    public CardView buildCard(String taskStartTime, String taskName, String relatedName, String taskByName) {
        LayoutInflater mInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the caller sets its layout params before adding it to a row.
        View layout = mInflater.inflate(R.layout.cardview_viewtask, null);
        CardView card = layout.findViewById(R.id.ViewTaskCardView);
        card.setClickable(false);
        TextView tvTime = layout.findViewById(R.id.tvTime);
        TextView tvTitle = layout.findViewById(R.id.tvTitle);
        TextView tvName = layout.findViewById(R.id.tvName);
        TextView tvLocation = layout.findViewById(R.id.tvLocation);
        tvTime.setText(taskStartTime);
        tvTitle.setText(taskName);
        tvName.setText(relatedName);
        tvLocation.setText(taskByName);
        return card;
    }

    /**
     * Each call adds another decoration and more touch listeners, so it is called only once, from
     * setupRefresh; later data goes through refreshAdapter.
     */
    public void setupRecycler(ArrayList<ViewTaskBean> arrayList) {
        try {
            taskAdapter.clear();
            taskAdapter.addAll(arrayList);
            final StickyHeaderDecoration decor = new StickyHeaderDecoration(taskAdapter);
            recyclerPull.getRecyclerView().addItemDecoration(decor);
            RecyclerScrollListener scrollListener = new RecyclerScrollListener(recyclerPull.getRecyclerView(), decor);
            recyclerPull.getRecyclerView().addOnItemTouchListener(scrollListener);
            recyclerPull.getRecyclerView().setAdapter(taskAdapter);
            // Portrait gives 1 and any other orientation gives 0, passed as the second argument of
            // RecyclerLinear.
            int columns = orientationColumns(getResources().getConfiguration().orientation);
            RecyclerLinear sgl = new RecyclerLinear(getActivity(), columns, false);
            recyclerPull.getRecyclerView().setLayoutManager(sgl);
            recyclerPull.getRecyclerView().addOnItemTouchListener(new TouchDispatcher(
                    getActivity(), new RecyclerItemClickListener(this)));
            // The observer gets the sticky-header decoration as well as this fragment.
            taskAdapter.registerAdapterDataObserver(new TaskListDataObserver(this, decor));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void requestTaskDetail(String delegateCode, String delegateType, String toDate, String fromDate, String reportFor) {
        // Any other reportFor value leaves requestMode as it was, so onResult treats the reply
        // like the previous request.
        if ("D".equals(reportFor))
            requestMode = 0;
        else if ("O".equals(reportFor))
            requestMode = 2;
        else if ("N".equals(reportFor))
            requestMode = 1;
        httpTask = new HttpRequestTask();
        httpTask.setUrl(CommonUtils.crmTaskUrl);
        httpTask.setContext(getActivity());
        httpTask.setType("getTaskDetail");
        // The reply comes back to this fragment's onResult, which handles it when its result type
        // is "getTaskDetail".
        httpTask.setListener(self);
        if (firstLoad)
            httpTask.setShowProgress(true);
        final ArrayList<NameValuePair> nvp = new ArrayList<NameValuePair>();
        nvp.add(new BasicNameValuePair("cmdAction", "viewCrmTask"));
        nvp.add(new BasicNameValuePair("delegateCode", delegateCode));
        // Null dates are left out of the request, not sent as empty values.
        if (toDate != null)
            nvp.add(new BasicNameValuePair("toDate", toDate));
        if (fromDate != null)
            nvp.add(new BasicNameValuePair("fromDate", fromDate));
        nvp.add(new BasicNameValuePair("reportFor", reportFor));
        httpTask.setParams(nvp);
        httpTask.execute("");
    }

    /**
     * Replaces the adapter's contents with the given list and notifies observers, which also
     * reaches the TaskListDataObserver.
     */
    public void refreshAdapter(ArrayList<ViewTaskBean> data) {
        taskAdapter.clear();
        this.taskAdapter.addAll(data);
        taskAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResult(String result, String resultType) throws Exception {
        // When the stored employee code is "0", delegateCode is saved as the branch code;
        // otherwise it is saved as the employee code.
        if ("success".equals(resultType)) {
            if ("0".equals(CommonUtils.getDefaultString("meCode", getActivity())))
                CommonUtils.putDefaultString("brCode", delegateCode, getActivity());
            else
                CommonUtils.putDefaultString("meCode", delegateCode, getActivity());
        } else if ("getTaskDetail".equals(resultType)) {
            final JSONArray arrayp = new JSONArray(result);
            // A non-empty reply is merged into the cache according to the mode, and the whole
            // merged array is redrawn.
            if (arrayp.length() != 0) {
                if (requestMode == 1) {
                    // Newer page: append to the cached JSON array
                    // Joins two JSON arrays into one array. For example, "[{a}]" and "[{b}]"
                    // become "[{a},{b}]".
                    taskJson = CrmUtils.mergeArrays(taskJson, result);
                    showResult(taskJson);
                } else if (requestMode == 2) {
                    // Older page: prepend to the cached JSON array
                    String oldValue = taskJson;
                    // An older page goes in front: cache [{c}] and reply [{a}] become [{a},{c}].
                    taskJson = result;
                    taskJson = CrmUtils.mergeArrays(taskJson, oldValue);
                    showResult(taskJson);
                }
            } else {
                // An empty reply shows a toast and stops the refresh animation on both pull views,
                // since either one may be active.
                Toast.makeText(getActivity(), getResources().getString(R.string.msg_no_more_data_available), Toast.LENGTH_LONG).show();
                scrollPull.onRefreshComplete();
                recyclerPull.onRefreshComplete();
            }
            // Mode 0 is handled after the length check, so the default load replaces the cache and
            // redraws even when the reply is empty, which brings up the "no records" state; this
            // runs after the toast.
            if (requestMode == 0) {
                taskJson = result;
                showResult(taskJson);
            }
            // Set after any getTaskDetail reply, so later requests run without the progress
            // indicator.
            firstLoad = false;
        }
    }

    private int orientationColumns(int orientation) {
        // Gives 1 for portrait and 0 for landscape or undefined orientation.
        return orientation == Configuration.ORIENTATION_PORTRAIT ? 1 : 0;
    }

    @Override
    public void onStatus(int rCode) {

    }

}
