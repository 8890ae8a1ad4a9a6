/*
 * Lists the tasks for the date held in AppUtils2.lastError, following the same pattern as the lead
 * list: a request when online, a reparse of cachedResponse when one is held, and the saved copy
 * under "Task" plus the date when offline. Only the offline copy is filtered down to tasks whose
 * target date equals that date. showTasks turns each JSON object into an EventsTaskBean and
 * installs a new EventsAdapter. Row taps are routed through a TouchDispatcher to
 * TaskClickListener.
 */
package com.fennevex.mpartnerdesk.crm.event;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.sticky.StickyHeaderDecoration;
import app.sticky.list.TouchDispatcher;
import com.fennevex.mpartnerdesk.R;
import com.fennevex.mpartnerdesk.adapter.EventsAdapter;
import com.fennevex.mpartnerdesk.bean.EventsTaskBean;
import com.fennevex.mpartnerdesk.common.AppUtils2;
import com.fennevex.mpartnerdesk.common.BaseAppFragment;
import com.fennevex.mpartnerdesk.common.DateUtils;
import com.fennevex.mpartnerdesk.common.NetworkChecker;
import com.fennevex.mpartnerdesk.httpcall.HttpRequestTask;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TaskFragment extends BaseAppFragment {
    /**
     * Passed as the request listener, so responses arrive in onResult.
     */
    TaskFragment self = this;
    private NetworkChecker connection;
    private RecyclerView recyclerView;
    private TextView noResultsView;
    private String cachedResponse;
    private ArrayList<EventsTaskBean> tasks;
    /**
     * Created only in showTasks when at least one task exists, so it is null until then.
     */
    EventsAdapter adapter;

    /**
     * The hosting activity, used as the context for requests, preferences and views.
     */
    Context getAppContext() {
        return getActivity();
    }

    /**
     * Unlike the lead list, no adapter is attached here; showTasks creates one when there are
     * rows.
     */
    private void initViews(View v) {
        LinearLayoutManager layoutManager;
        recyclerView = v.findViewById(R.id.eventMeetingRecyclerView);
        layoutManager = new LinearLayoutManager(getAppContext());
        recyclerView.setLayoutManager(layoutManager);

        connection = new NetworkChecker(getAppContext());

        noResultsView = v.findViewById(R.id.noResultsTextView);


    }

    public static TaskFragment newInstance(int position) {

        TaskFragment f = new TaskFragment();
        Bundle b = new Bundle();
        b.putInt("position", position);
        f.setArguments(b);

        return f;
    }

    /**
     * Requests the tasks for the selected day using the "allTaskByDtl" report; the reply arrives
     * in onResult tagged "getNewTaskDetail".
     */
    private void fetchTasks() {

        HttpRequestTask task = new HttpRequestTask();
        task.setUrl(AppUtils2.crmTaskUrl);
        task.setContext(getAppContext());
        task.setType("getNewTaskDetail");
        task.setShowProgress(true);
        task.setListener(self);

        ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();

        params.add(new BasicNameValuePair("cmdAction", "getNewTaskDetail"));
        params.add(new BasicNameValuePair("fromDate", AppUtils2.lastError));
        params.add(new BasicNameValuePair("toDate", AppUtils2.lastError));

        // When the stored meCode is "0", the branch code is sent as delegateCode; any other meCode
        // is sent as it is.
        if("0".equals(AppUtils2.getDefaultString("meCode",getAppContext()))) {

            params.add(new BasicNameValuePair("delegateCode", AppUtils2.getDefaultString("brCode",getAppContext())));
        }else {
            params.add(new BasicNameValuePair("delegateCode", AppUtils2.getDefaultString("meCode",getAppContext())));
        }

        params.add(new BasicNameValuePair("reportFor", "allTaskByDtl"));


        task.setParams(params);

        task.execute("");
    }




    /**
     * The touch listener is added to the RecyclerView created by this view, and touches are handed
     * to TaskClickListener.
     */
    private void setupItemClickListener() {
        recyclerView.addOnItemTouchListener(new TouchDispatcher(getAppContext(), new TaskClickListener(this)));
    }


    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle b) {
        View v = inflater.inflate(R.layout.event_meeting_fragment, container, false);
        initViews(v);
        // Registered before the data loads, so it is already in place when the rows appear.
        setupItemClickListener();
        if (connection.isConnected()) {
            if (cachedResponse == null) {
                fetchTasks();
            } else {
                try {
                    // The cached response is shown as returned, with no date filter.
                    showTasks(new JSONArray(cachedResponse));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {

            // The saved copy is read from the same key that onResult writes; an empty string is
            // treated as nothing saved.
            String tasks = AppUtils2.getDefaultString("Task" + AppUtils2.lastError, getAppContext());
            if (!"".equals(tasks)) {
                try {
                    // Only this offline path filters by date before showing the tasks.
                    showTasks(filterByDate(new JSONArray(tasks)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                recyclerView.setVisibility(View.GONE);
                noResultsView.setVisibility(View.VISIBLE);
                Toast.makeText(getAppContext(), getString(R.string.offlineString), Toast.LENGTH_SHORT).show();
            }
        }
        return v;
    }


    // Keeps only the tasks whose target date is the selected date
    private JSONArray filterByDate(JSONArray orders) throws JSONException {
        // Compares the raw taskTargetDate string exactly with AppUtils2.lastError, e.g. three
        // saved tasks with one matching date give a one-element array. Each element must be an
        // object with a taskTargetDate, or a JSONException is thrown.
        ArrayList<JSONObject> _orders = new ArrayList<>();
        int total = orders.length();

        JSONObject order;

        for (int i = 0; i < total; i++) {
            order = orders.getJSONObject(i);

            if (order.getString("taskTargetDate").equals(AppUtils2.lastError)) {
                _orders.add(order);
            }
        }
        return new JSONArray(_orders);
    }

    @Override
    public void onStatus(int status) {


    }

    @Override
    public void onResult(String res, String responseFor) throws Exception {

        // Any response type other than the task request is ignored.
        if("getNewTaskDetail".equals(responseFor)) {
            this.cachedResponse = res;
            // Saved before parsing, so the offline copy is kept even if parsing then throws.
            AppUtils2.putDefaultString("Task" + AppUtils2.lastError, res, getAppContext());
            showTasks(new JSONArray(res));
        }

    }



    /**
     * Every object must have taskTargetDate, startTimetwelvehour, taskName and a taskRelatedBean
     * array, or a JSONException stops the build.
     */
    private void showTasks(JSONArray json) throws JSONException {
        tasks = new ArrayList<EventsTaskBean>();

        int total = json.length();
        if (total > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            noResultsView.setVisibility(View.GONE);
            for (int i = 0; i < total; i++) {
                JSONObject o = json.getJSONObject(i);
                // The date is converted with DateUtils.toDashDateFromSlash for display, while
                // filterByDate compares the unconverted value.
                String onDate = DateUtils.toDashDateFromSlash(o.getString("taskTargetDate"));
                String startTime = o.getString("startTimetwelvehour");
                String detail = o.getString("taskName");
                JSONArray arr = o.getJSONArray("taskRelatedBean");
                EventsTaskBean bean = new EventsTaskBean(0, o, detail, onDate, arr, startTime);

                tasks.add(bean);

            }
            // Each call with tasks installs a new adapter and adds another sticky header
            // decoration.
            adapter = new EventsAdapter(getAppContext());
            adapter.setItems(tasks);
            recyclerView.setAdapter(adapter);
            StickyHeaderDecoration decor = new StickyHeaderDecoration(adapter);
            recyclerView.addItemDecoration(decor);

        } else {


            // With no tasks the list is hidden and any previously set adapter is left in place.
            recyclerView.setVisibility(View.GONE);
            noResultsView.setVisibility(View.VISIBLE);
        }
    }

}
