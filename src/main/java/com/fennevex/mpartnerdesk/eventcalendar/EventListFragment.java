/*
 * Screen that lets the user filter events by status, partner or client type and a date window,
 * loads the matching event names from the server, and on Go loads and lists the event rows for the
 * chosen names. Setup in onViewCreated binds the views, sets default dates for the current filter
 * and requests the name list. Changing status or type requests the names again. Go sends the
 * selected IDs, or every loaded ID, for the rows. Both requests go through the same URL with this
 * fragment as listener, and onResult routes each reply by its request type. Go refuses to run
 * until a name list has loaded.
 */
package com.fennevex.mpartnerdesk.eventcalendar;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import com.fennevex.mpartnerdesk.R;
import com.fennevex.mpartnerdesk.adapter.DialogLeadProductAdapter;
import com.fennevex.mpartnerdesk.adapter.EventAdapter;
import com.fennevex.mpartnerdesk.bean.DialogLeadProduct;
import com.fennevex.mpartnerdesk.bean.eventcalendar.EventListObject;
import com.fennevex.mpartnerdesk.bean.eventcalendar.EventNameObject;
import com.fennevex.mpartnerdesk.common.AppConstants;
import com.fennevex.mpartnerdesk.common.AppUtils2;
import com.fennevex.mpartnerdesk.common.BaseAppFragment;
import com.fennevex.mpartnerdesk.common.DateUtils;
import com.fennevex.mpartnerdesk.common.ItemCallback;
import com.fennevex.mpartnerdesk.httpcall.HttpRequestTask;
import com.fennevex.mpartnerdesk.segmentedcontrol.SegmentedGroup;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class EventListFragment extends BaseAppFragment implements View.OnClickListener, ItemCallback {

    /**
     * Starts as UPCOMING, so the first load and the default dates use the upcoming window. It also
     * decides whether the date picker gets a maximum date and supplies the eventStatus parameter.
     */
    EventFilter filter = EventFilter.UPCOMING;

    TextView fromDateView, toDateView, selectEventView;
    /**
     * Hold the dates exactly as shown in the two date views. onClick parses them with "dd/MM/yyyy"
     * to seed the picker, so that parse only succeeds when they are in that form.
     */
    String fromDate, toDate;

    /**
     * Each label is the literal eventStatus value sent to the server.
     */
    private enum EventFilter {

        ALL("all"),
        UPCOMING("upcoming"),
        COMPLETED("completed");

        private String label;

        EventFilter(String label) {

            this.label = label;
        }

        public String getLabel() {
            return label;
        }
    }

    private TableRow toggleRow;
    private ImageView arrowImage;
    private LinearLayout filterLayout;
    private TextView noRecordsView;
    private RadioButton allRadio, upcomingRadio, completedRadio, partnerRadio, clientRadio;
    private LinearLayout nameDropdown;
    private Button goButton;
    private SegmentedGroup eventTypeGroup;
    private RecyclerView reportRecycler;
    private EventAdapter eventListAdapter;
    /**
     * True at start, meaning the filter panel is open. The header row toggles it, and
     * collapseFilter clears it from three places: the header row, Go and a non-empty result.
     */
    private boolean filterExpanded = true;
    /**
     * Stays null until the first name reply arrives, so the selector and Go both test for null
     * before using its size.
     */
    private List<EventNameObject> eventNames;
    /**
     * Replaced wholesale by each row reply. Starting it empty in bindViews lets showEvents size it
     * safely before any reply.
     */
    private List<EventListObject> eventList;
    /**
     * Used for cmbEvent when the selector label is no longer the all-events text, so it must then
     * hold the names the user picked.
     */
    List<EventNameObject> selectedEvents = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_event_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Views must be bound before listeners are attached, and the dates must be set before the
        // fetch, because buildRequestParams formats fromDate and toDate.
        bindViews(view);
        bindClickListeners();
        updateDateLabels();
        fetchEvents(true);
    }

    private void bindViews(View viewFetched) {

        toggleRow = viewFetched.findViewById(R.id.eventCalendarTableRow);
        arrowImage = viewFetched.findViewById(R.id.arrowImage);
        filterLayout = viewFetched.findViewById(R.id.filterLayout);

        fromDateView = viewFetched.findViewById(R.id.fromDateTextView);
        toDateView = viewFetched.findViewById(R.id.toDateTextView);
        selectEventView = viewFetched.findViewById(R.id.selectEventTextView);
        eventTypeGroup = viewFetched.findViewById(R.id.eventTypeSegment);

        allRadio = viewFetched.findViewById(R.id.allButton);
        upcomingRadio = viewFetched.findViewById(R.id.upcomingButton);
        completedRadio = viewFetched.findViewById(R.id.completedButton);
        partnerRadio = viewFetched.findViewById(R.id.partnerEventButton);
        clientRadio = viewFetched.findViewById(R.id.clientEventButton);
        nameDropdown = viewFetched.findViewById(R.id.nameDropdown);
        goButton = viewFetched.findViewById(R.id.goButton);
        noRecordsView = viewFetched.findViewById(R.id.noRecordsTextView);
        reportRecycler = viewFetched.findViewById(R.id.reportRecyclerView);
        reportRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        // The event type passed here is only the radio state at bind time. showEvents sets it
        // again from the radio before each refill.
        eventListAdapter = new EventAdapter(getActivity(), this, partnerRadio.isChecked() ? "partner" : "client");
        reportRecycler.setAdapter(eventListAdapter);
        eventList = new ArrayList<>();
    }

    private void bindClickListeners() {

        toggleRow.setOnClickListener(this);
        fromDateView.setOnClickListener(this);
        toDateView.setOnClickListener(this);

        allRadio.setOnClickListener(this);
        upcomingRadio.setOnClickListener(this);
        completedRadio.setOnClickListener(this);
        selectEventView.setOnClickListener(this);
        goButton.setOnClickListener(this);
        partnerRadio.setOnClickListener(this);
        clientRadio.setOnClickListener(this);
    }

    private void updateDateLabels() {

        if (filter == EventFilter.UPCOMING) {
            // Worked windows: UPCOMING runs from today to one month ahead. ALL runs from one month
            // back to one month ahead. COMPLETED runs from one month back to today.
            fromDate = DateUtils.dateAfterUnit(0, Calendar.MONTH);
        } else {
            fromDate = DateUtils.dateAfterUnit(-1, Calendar.MONTH);
        }
        fromDateView.setText(fromDate);

        // Only COMPLETED ends today. Both other filters end one month ahead.
        if (filter != EventFilter.COMPLETED) {
            toDate = DateUtils.dateAfterUnit(1, Calendar.MONTH);
        } else {
            toDate = DateUtils.dateAfterUnit(0, Calendar.MONTH);
        }
        toDateView.setText(toDate);
    }

    /**
     * isFrom tells the date listener which of the two dates to replace. The ParseException comes
     * from parsing the fixed earliest date.
     */
    private void showDatePicker(boolean isFrom, int year, int month, int day) throws ParseException {

        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), R.style.DialogTheme,
                new EventDateSetListener(this, isFrom), year, month, day);

        // DatePicker.setMinDate and setMaxDate exist only from API level 11, hence the version
        // guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            String minDate = "01/07/2020";
            datePickerDialog.getDatePicker().setMinDate(DateUtils.parseSlashDate(minDate).getTime());

            // Completed events lie in the past, so the picker cannot go beyond the current moment.
            if (filter == EventFilter.COMPLETED) {
                datePickerDialog.getDatePicker().setMaxDate(Calendar.getInstance().getTimeInMillis());
            }
        }

        datePickerDialog.show();
    }

    private void showEventSelector() {

        try {
            final ArrayList<DialogLeadProduct> dialogEvents = new ArrayList<>();
            if (eventNames != null && eventNames.size() > 0) {

                // Each name becomes a row labelled "ID - name", with the ID kept as the row key.
                // The true third argument is passed to every row alike.
                for (int i = 0; i < eventNames.size(); i++) {

                    EventNameObject eventName = eventNames.get(i);
                    DialogLeadProduct product = new DialogLeadProduct(eventName.getNE_EVENT_ID(), eventName.getNE_EVENT_ID() +
                            " - " + eventName.getEVENT_NAME(), true);
                    dialogEvents.add(product);
                }

                final Dialog dialog = new Dialog(getActivity());
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View view = inflater.inflate(R.layout.custom_dialog_search, null);

                TextView titleView = view.findViewById(R.id.searchTitle);
                titleView.setText(getString(R.string.select_event));

                TextView addButton = view.findViewById(R.id.add);
                TextView doneButton = view.findViewById(R.id.done);

                // Only picking from the fetched names is allowed here. Adding entries is hidden,
                // and Done hands the list and the dialog to the selection listener.
                addButton.setVisibility(View.GONE);
                doneButton.setOnClickListener(new EventProductSelectListener(this, dialogEvents, dialog));

                ListView mainListView = view.findViewById(R.id.searchListItem);
                mainListView.setAdapter(new DialogLeadProductAdapter(getActivity(), dialogEvents));
                dialog.setContentView(view);
                dialog.show();
                // The dismiss listener is attached after show, but it still fires for any later
                // dismissal.
                dialog.setOnDismissListener(new EventDialogDismissListener(this));
            } else {
                // With no loaded names there is nothing to pick, so a toast replaces the dialog.
                Toast.makeText(getActivity(), getString(R.string.norecordString), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {

            // Any failure while building the dialog is only printed, and no dialog appears.
            e.printStackTrace();
        }
    }

    /**
     * A new from or to date changes the window the names are listed for, so the list is fetched
     * again (names only when isNeedNameList is true, else the event rows).
     */
    void onDateSelected(boolean isNeedNameList) {
        fetchEvents(isNeedNameList);
    }

    private void fetchEvents(boolean isNeedNameList) {

        HttpRequestTask httpRequestTask = new HttpRequestTask();
        httpRequestTask.setUrl(AppUtils2.mobApp4Url);
        httpRequestTask.setContext(getActivity());
        // The request type set here comes back as the type argument of onResult. Example:
        // fetchEvents(true) uses EVENT_LIST_ACTION, and the parameters are built with false, so no
        // cmbEvent is sent.
        httpRequestTask.setType(isNeedNameList ? AppConstants.EVENT_LIST_ACTION : AppConstants.EVENT_CALENDAR_LIST_ACTION);
        httpRequestTask.setListener(this);
        httpRequestTask.setShowProgress(true);
        // The flag is inverted because buildRequestParams asks whether rows are wanted, while this
        // method asks whether names are wanted.
        httpRequestTask.setParams(buildRequestParams(!isNeedNameList));
        httpRequestTask.execute("");
    }

    public ArrayList<NameValuePair> buildRequestParams(boolean isNeedEventList) {

        List<EventNameObject> eventNameList;
        ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("eventStatus", filter.getLabel()));
        params.add(new BasicNameValuePair("eventType", partnerRadio.isChecked() ? "partner" : "client"));
        // Dates are kept in slash form for display but are sent in dd-MM-yyyy form.
        params.add(new BasicNameValuePair("fromDate", DateUtils.formatSlashDate(fromDate, "dd-MM-yyyy")));
        params.add(new BasicNameValuePair("toDate", DateUtils.formatSlashDate(toDate, "dd-MM-yyyy")));
        if (isNeedEventList) {
            String eventIDs = "";
            // While the label still reads the all-events text, every loaded name is sent.
            // Otherwise only the user's picks are sent.
            if(selectEventView.getText().equals(getString(R.string.all_event_string))){
                eventNameList = eventNames;
            } else {
                eventNameList = selectedEvents;
            }
            if (eventNameList.size() > 0) {

                // Worked example: names with IDs 12 and 15 yield "12,15,", and the trailing comma
                // is kept. An empty list sends an empty string.
                for (EventNameObject eventName : eventNameList) {

                    eventIDs = eventIDs + eventName.getNE_EVENT_ID() + ",";
                }
            }
            params.add(new BasicNameValuePair("cmbEvent", eventIDs));
            // cmdAction repeats the request type as a parameter for the server.
            params.add(new BasicNameValuePair("cmdAction", AppConstants.EVENT_CALENDAR_LIST_ACTION));
        } else {
            params.add(new BasicNameValuePair("cmdAction", AppConstants.EVENT_LIST_ACTION));
        }
        return params;
    }

    @Override
    public void onClick(View view) {
        // Every control on this screen routes through this switch by view ID.
        switch (view.getId()) {
            case R.id.eventCalendarTableRow:
                if (filterExpanded) {
                    collapseFilter();
                } else {
                    arrowImage.setImageDrawable(getResources().getDrawable(R.drawable.arrow_up));
                    AppUtils2.expandView(filterLayout);
                    filterExpanded = true;
                }
                break;
            case R.id.allButton:
                // A status change moves the default window, so the dates are reset before the
                // names are fetched again for the new status.
                filter = EventFilter.ALL;
                updateDateLabels();
                fetchEvents(true);
                break;
            case R.id.upcomingButton:
                filter = EventFilter.UPCOMING;
                updateDateLabels();
                fetchEvents(true);
                break;
            case R.id.completedButton:
                filter = EventFilter.COMPLETED;
                updateDateLabels();
                fetchEvents(true);
                break;
            // A type change keeps the current dates and refetches only the names. The adapter's
            // type is updated later, in showEvents.
            case R.id.partnerEventButton:
                fetchEvents(true);
                break;
            case R.id.clientEventButton:
                fetchEvents(true);
                break;
            case R.id.fromDateTextView:
                try {
                    // The picker opens on the current from date. If that date cannot be parsed,
                    // the picker does not open and the error is only printed.
                    Calendar myCalendar = DateUtils.parseCalendar(fromDate, "dd/MM/yyyy");
                    showDatePicker(true, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                            myCalendar.get(Calendar.DAY_OF_MONTH));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.toDateTextView:
                try {
                    Calendar myCalendar = DateUtils.parseCalendar(toDate, "dd/MM/yyyy");
                    showDatePicker(false, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                            myCalendar.get(Calendar.DAY_OF_MONTH));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.selectEventTextView:
                showEventSelector();
                break;
            case R.id.goButton:
                // A non-empty name list is needed so that cmbEvent has IDs to send. The filter
                // panel is closed before the rows are requested.
                if (eventNames != null && eventNames.size() > 0) {
                    if (filterExpanded) {
                        collapseFilter();
                    }
                    fetchEvents(false);
                } else {
                    AppUtils2.showAlert("Please select Event", getActivity());
                }
                break;
        }
    }

    private void collapseFilter() {

        // Shared by the header toggle, Go and a non-empty result, so the arrow icon and
        // filterExpanded always change together.
        AppUtils2.collapseView(filterLayout);
        arrowImage.setImageDrawable(getResources().getDrawable(R.drawable.arrow_down));
        filterExpanded = false;
    }

    public void showEvents() {

        // With results, the adapter is emptied, given the current type, refilled and redrawn, and
        // the list scrolls back to the top. The filter closes only when rows exist, so an empty
        // result leaves it open for another try.
        if (eventList.size() > 0) {

            eventListAdapter.clearEvents();
            eventListAdapter.setEventType(partnerRadio.isChecked() ? "partner" : "client");
            eventListAdapter.addEvents(eventList);
            eventListAdapter.refreshEvents();

            reportRecycler.scrollToPosition(0);
            reportRecycler.setVisibility(View.VISIBLE);
            noRecordsView.setVisibility(View.GONE);
            collapseFilter();
        } else {

            reportRecycler.setVisibility(View.GONE);
            noRecordsView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResult(String s, String type) throws Exception {

        // Logs the full raw response before any parsing.
        Log.e("response", s.toString());
        // Routing is by the type string set in fetchEvents, compared case-insensitively. Both
        // branches parse the "data" member of the reply with Gson, and parse errors propagate out
        // of this method.
        if (type.equalsIgnoreCase(AppConstants.EVENT_LIST_ACTION)) {

            JSONObject jsonObject = new JSONObject(s);
            Gson gson = new Gson();
            Type specialLeadToken = new EventNameListToken(this).getType();
            eventNames = gson.fromJson(jsonObject.get("data").toString(), specialLeadToken);
            // A non-empty list defaults to the all-events label, which makes buildRequestParams
            // send every ID. An empty list shows the select prompt.
            selectEventView.setText(getString(eventNames.size() > 0 ? R.string.all_event_string : R.string.select_event));
            // Clears the shared selection so checks made against the old name list do not carry
            // over to the new one.
            DialogLeadProductAdapter.selectedPositions.clear();
            // Old rows and the no-records message are hidden because they belong to the previous
            // filter until Go is pressed again.
            reportRecycler.setVisibility(View.GONE);
            noRecordsView.setVisibility(View.GONE);
            Log.e("eventNameList", eventNames.toString());
        } else if (type.equalsIgnoreCase(AppConstants.EVENT_CALENDAR_LIST_ACTION)) {
            JSONObject jsonObject = new JSONObject(s);
            Gson gson = new Gson();
            Type specialLeadToken = new EventListObjectListToken(this).getType();
            // The rows replace eventList, and showEvents then fills the list or shows the
            // no-records message.
            eventList = gson.fromJson(jsonObject.get("data").toString(), specialLeadToken);
            Log.e("eventList", eventList.toString());
            showEvents();
        }
    }

    /**
     * Status updates from the request are ignored.
     */
    @Override
    public void onStatus(int i) {

    }

    /**
     * Item callbacks are accepted but take no action here.
     */
    @Override
    public void onItem(Object o, int i) {

    }
}
