/*
 * Builds the meeting form once per fragment, resets the shared participant and attachment lists,
 * fills defaults and then, when editing, the stored meeting, and asks the server for purposes.
 * Every request is set up by newRequest. Its reply comes back to onResult under the request's type
 * string: the purpose list, participant search hits, one uploaded file name, or the save result.
 * Uploads run one after another, each reply starting the next. Saving first passes validateForm,
 * then sends every field and list item as repeated parameters. A successful reply opens the invite
 * screen with what the form shows.
 */
package com.fennevex.mpartnerdesk.crm;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.ClipData;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.fennevex.mpartnerdesk.R;
import com.fennevex.mpartnerdesk.bean.DialogBeanParticipant;
import com.fennevex.mpartnerdesk.bean.SearchDialogBean;
import com.fennevex.mpartnerdesk.bean.SetKeyValue;
import com.fennevex.mpartnerdesk.common.AppUtils;
import com.fennevex.mpartnerdesk.common.AppUtils2;
import com.fennevex.mpartnerdesk.common.BaseAppFragment;
import com.fennevex.mpartnerdesk.crm.bean.MeetingPurposeBean;
import com.fennevex.mpartnerdesk.crm.common.CrmPreferences;
import com.fennevex.mpartnerdesk.crm.common.CrmUtils;
import com.fennevex.mpartnerdesk.httpcall.HttpRequestTask;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Form that schedules a CRM meeting ("add") or changes one ("edit", the meeting object arriving as
 * the "rowData" string argument). Every request goes to AppUtils2.crmMeetingUrl:
 * getMeetingPurpose fills the purpose list, getMeetingParticipants searches people to invite,
 * upload stores an attached file, and addCrmMeeting or editCrmMeeting saves the meeting. A saved
 * meeting opens MeetingDisplayFragment, the invite to share, save or e-mail.
 * <p>
 * The participant and attachment lists, the meeting mode and the layout widths are static, so the
 * listeners and adapters of this package and of the task form read them without an instance.
 */
@SuppressLint({"SimpleDateFormat", "InflateParams"})
public class AddMeetingFragment extends BaseAppFragment implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener {

    /** People invited to the meeting being edited; the participant dialog removes from it. */
    public static ArrayList<DialogBeanParticipant> participants = new ArrayList<DialogBeanParticipant>();
    /** Names of the files attached to the meeting; the attachment dialog removes from it. */
    public static ArrayList<SelectedItem> attachments = new ArrayList<SelectedItem>();
    /** Names of already stored files removed while editing; the edit request sends them. */
    public static ArrayList<String> existingFiles = new ArrayList<String>();
    /** "In Person", "Telephonic" or "Video Conference"; a video meeting caps its participants. */
    public static String meetingMode = "In Person";
    /** Radio widths worked out after layout: half and third of the mode row, third of the type row. */
    public static int halfRadioWidth, thirdRadioWidth, typeRadioWidth;
    /**
     * The width of the buttons of a button row: a third of the screen less a margin. It starts from
     * the device's screen so that screens opened before this form get usable buttons too.
     */
    public static int pendingCounter = Resources.getSystem().getDisplayMetrics().widthPixels / 3 - 20;

    // Request code that onActivityResult checks to know the reply comes from the file chooser.
    private static final int PICK_FILES = 1;
    // The cap counts files already attached together with the ones newly picked.
    private static final int MAX_FILES = 5;
    // Allows letters, digits, space and , . - / # & ( ) [ ] : @ '; the star lets an empty text
    // match.
    private static final Pattern TEXT_PATTERN = Pattern.compile("^[a-zA-Z0-9 ,.\\-/#&()\\[\\]:@']*$");

    /** "add" or "edit". */
    private final String action;

    // Kept across onCreateView calls, so returning to this fragment shows the form as it was left.
    View rootView;
    // The participant or attachment dialog now open; each opening replaces it.
    Dialog dialog;
    // Runs on the main looper, so the search it triggers can touch the views.
    Handler searchHandler;
    RadioGroup meetingModeGroup, emailInviteesGroup, emailModeGroup, meetingTypeGroup;
    RadioButton myEmailRadio, withAttachRadio, withoutAttachRadio;
    LinearLayout modeLayout, meetingTypeLayout, emailSegmentLayout, purposeLayout1, purposeLayout2,
            searchRowLayout, guestInfoLayout, statusLayout, outcomeLayout;
    Spinner participantTypeSpinner, purposeSpinner, statusSpinner;
    // Created on the first fillPurposes call and only refilled after that.
    private ArrayAdapter<String> purposeAdapter;
    AutoCompleteTextView searchParticipantView;
    TextView participantCountView, attachmentCountView, dateTimeView, endTimeView;
    EditText otherPurposeField, locationField, remarksField, outcomeField, guestNameField, guestEmailField;
    Button saveButton, resetButton, cancelButton, addGuestButton, uploadButton;

    /** Codes A (with attachment), M (without) or N (none): how the server mails the invite. */
    String meetMail = "N";
    /** What the invitees get: A, M or N, from the invite radio group. */
    String emailInviteesType = "N";
    /** "MyEmail" (the user sends the invite from the display screen) or "DefaultEmail". */
    String emailType = "";
    /** Nature of the people searched: "Employee" or the key of the participant type picked. */
    String guestNature = "Employee";
    /** Key of the status picked; "Scheduled" for a new meeting. */
    String meetingStatus = "Scheduled";
    /** The purpose picked in the purpose spinner, when it is not "Others". */
    String spareText = "";
    /** Sales, Service or Others: the meeting type, sent as meetFor. */
    String meetFor = "Sales";
    /** Set by the search click listener when the picked person is already invited. */
    boolean participantExists = false;

    // Its items are replaced by each participant search reply.
    private SearchAdapter searchAdapter;
    // Every purpose the server returned, of all meeting types; fillPurposes picks those of
    // meetFor.
    private List<MeetingPurposeBean> purposes = new ArrayList<MeetingPurposeBean>();
    // Becomes true when the purpose reply has arrived, so a pending purpose can be let go.
    private boolean purposesLoaded = false;
    // The purpose of the meeting being edited, waiting for the purpose list to select it.
    private String pendingPurpose;
    // The edited meeting as parsed from "rowData"; its meetId goes with the edit request.
    private JSONObject meetingData;
    // Paths accepted from the last file pick, uploaded in list order.
    private final ArrayList<String> pendingUploads = new ArrayList<String>();
    // Position in pendingUploads of the file being uploaded.
    private int uploadIndex = 0;
    // Holds the date and time shown, handed to the date picker as its start.
    private final Calendar calendar = Calendar.getInstance();

    // With no action, isEdit decides from the arguments.
    public AddMeetingFragment() {
        this(null);
    }

    // action is "add" or "edit"; null leaves the choice to the "rowData" argument.
    public AddMeetingFragment(String action) {
        this.action = action;
    }

    // An explicit action wins; with none, the form edits only when a "rowData" argument exists.
    // For example, new AddMeetingFragment() given rowData edits, but new AddMeetingFragment("add")
    // given rowData adds.
    private boolean isEdit() {
        if (action == null) {
            return getArguments() != null && getArguments().getString("rowData") != null;
        }
        return "edit".equalsIgnoreCase(action);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built once; a later call detaches the kept view from its old parent.
        if (rootView != null) {
            // A kept view can still hang on the parent it had before, and a view can have only one
            // parent.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            return rootView;
        }
        // The tag differs for editing and adding, so CrmUtils can tell the two screens apart.
        CrmUtils.currentScreenTag = isEdit() ? "EditMeeting" : "Addmeeting";
        rootView = inflater.inflate(R.layout.crm2_addmeeting, container, false);
        AppUtils.logScreenView(getActivity(), getString(R.string.crm2_fb_crm_add_meeting));
        // Recomputed from this fragment's resources; on a 1080-pixel-wide screen it gives 1080 / 3
        // - 20 = 340.
        pendingCounter = getResources().getDisplayMetrics().widthPixels / 3 - 20;

        // The shared lists are replaced so nothing from an earlier form stays; setDefaults then
        // empties them once more.
        participants = new ArrayList<DialogBeanParticipant>();
        attachments = new ArrayList<SelectedItem>();
        existingFiles = new ArrayList<String>();
        meetingMode = "In Person";

        // Views must be found before the listeners and adapters are attached to them.
        bindViews();
        bindListeners();
        loadParticipantTypes();

        // The status rows must be in place before populateEditFields, which looks the stored
        // status up among them.
        statusSpinner.setAdapter(keyValueAdapter(statusRows()));
        // A new meeting is always Scheduled, so its status is not offered.
        statusLayout.setVisibility(isEdit() ? View.VISIBLE : View.GONE);

        // Defaults come first; in edit mode populateEditFields then writes the stored values over
        // them.
        setDefaults();
        if (isEdit()) {
            populateEditFields();
        }
        // The radio and button widths are worked out once the first layout pass has measured the
        // rows.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(
                new RadioWidthLayoutListener(this, saveButton, resetButton, cancelButton));
        // Sent last, after populateEditFields has set pendingPurpose, so the reply can select that
        // purpose.
        fetchPurposes();
        return rootView;
    }

    private void bindViews() {
        modeLayout = rootView.findViewById(R.id.crm2_modeLayout);
        meetingModeGroup = rootView.findViewById(R.id.crm2_meetingModeGroup);
        meetingTypeLayout = rootView.findViewById(R.id.crm2_meetingTypeLayout);
        meetingTypeGroup = rootView.findViewById(R.id.crm2_meetingTypeGroup);
        purposeLayout1 = rootView.findViewById(R.id.crm2_purposeLayout1);
        purposeLayout2 = rootView.findViewById(R.id.crm2_purposeLayout2);
        purposeSpinner = rootView.findViewById(R.id.crm2_purposeSpinner);
        otherPurposeField = rootView.findViewById(R.id.crm2_otherPurpose);
        dateTimeView = rootView.findViewById(R.id.crm2_meetingDateTime);
        endTimeView = rootView.findViewById(R.id.crm2_meetingEndTime);
        locationField = rootView.findViewById(R.id.crm2_location);
        statusLayout = rootView.findViewById(R.id.crm2_statusLayout);
        statusSpinner = rootView.findViewById(R.id.crm2_statusSpinner);
        outcomeLayout = rootView.findViewById(R.id.crm2_outcomeLayout);
        outcomeField = rootView.findViewById(R.id.crm2_outcome);
        participantTypeSpinner = rootView.findViewById(R.id.crm2_participantTypeSpinner);
        searchRowLayout = rootView.findViewById(R.id.crm2_searchRowLayout);
        searchParticipantView = rootView.findViewById(R.id.crm2_searchParticipant);
        guestInfoLayout = rootView.findViewById(R.id.crm2_guestInfoLayout);
        guestNameField = rootView.findViewById(R.id.crm2_guestName);
        guestEmailField = rootView.findViewById(R.id.crm2_guestEmail);
        addGuestButton = rootView.findViewById(R.id.crm2_addGuest);
        participantCountView = rootView.findViewById(R.id.crm2_participantCount);
        uploadButton = rootView.findViewById(R.id.crm2_uploadFile);
        attachmentCountView = rootView.findViewById(R.id.crm2_attachmentCount);
        remarksField = rootView.findViewById(R.id.crm2_remarks);
        emailInviteesGroup = rootView.findViewById(R.id.crm2_emailInviteesGroup);
        withAttachRadio = rootView.findViewById(R.id.withattach);
        withoutAttachRadio = rootView.findViewById(R.id.withoutattach);
        emailSegmentLayout = rootView.findViewById(R.id.crm2_emailSegmentLayout);
        emailModeGroup = rootView.findViewById(R.id.crm2_emailModeGroup);
        myEmailRadio = rootView.findViewById(R.id.myEmailRadioBtn);
        saveButton = rootView.findViewById(R.id.crm2_saveMeeting);
        resetButton = rootView.findViewById(R.id.crm2_resetMeeting);
        cancelButton = rootView.findViewById(R.id.crm2_cancelMeeting);
    }

    private void bindListeners() {
        // The shake is handed to the purpose watcher to play on invalid input.
        Animation shake = AnimationUtils.loadAnimation(getActivity(), R.anim.shake);
        // The meeting mode, invite and e-mail groups have listener classes of their own; the
        // meeting type group is handled by onCheckedChanged.
        meetingModeGroup.setOnCheckedChangeListener(new ModeRadioListener(this));
        meetingTypeGroup.setOnCheckedChangeListener(this);
        emailInviteesGroup.setOnCheckedChangeListener(new AttachRadioListener(this));
        emailModeGroup.setOnCheckedChangeListener(new CrmEmailOptionListener(this));
        purposeSpinner.setOnItemSelectedListener(new OtherOptionSelectListener(this));
        statusSpinner.setOnItemSelectedListener(new SpinnerSelectionListener(this));
        participantTypeSpinner.setOnItemSelectedListener(new GuestSelectionListener(this));

        otherPurposeField.addTextChangedListener(new ValidationWatcher(this, otherPurposeField, shake));
        locationField.addTextChangedListener(new SearchTextWatcher(this));
        locationField.setOnFocusChangeListener(new FocusHideKeyboardListener(this));
        remarksField.addTextChangedListener(new FilterTextWatcher(this));
        remarksField.setOnFocusChangeListener(new FocusHideKeyboardListener(this));
        // The guest name goes through a filter; the guest e-mail is checked only when a guest is
        // added.
        guestNameField.setFilters(new InputFilter[]{new AlphanumericFilter(this)});

        // Typing in the search box sends message 100 after a pause; the handler then searches.
        searchHandler = new Handler(Looper.getMainLooper(), new SearchMessageHandler(this));
        // Starts with no items; each participant search reply gives it its items.
        searchAdapter = new SearchAdapter(getActivity(), R.layout.participant_row_item);
        searchParticipantView.setAdapter(searchAdapter);
        // Three characters must be typed before the field shows a dropdown.
        searchParticipantView.setThreshold(3);
        searchParticipantView.addTextChangedListener(new SearchTextWatcher2(this));
        searchParticipantView.setOnItemClickListener(new ParticipantSearchClickListener(this));
        searchParticipantView.setOnEditorActionListener(new EditorActionListener(this));

        // Every one of these views is dispatched by id in onClick.
        dateTimeView.setOnClickListener(this);
        endTimeView.setOnClickListener(this);
        addGuestButton.setOnClickListener(this);
        participantCountView.setOnClickListener(this);
        uploadButton.setOnClickListener(this);
        attachmentCountView.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        resetButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    /** The participant natures of the CRM lookups, or Employee and Guest before they are stored. */
    private void loadParticipantTypes() {
        // Rows are [code, label] arrays, as keyValueAdapter reads them.
        JSONArray rows = CrmPreferences.getTaskParticipantCombo(getActivity());
        // Until the CRM lookups are stored, the only natures offered are Employee and Guest.
        if (rows == null || rows.length() == 0) {
            rows = new JSONArray();
            rows.put(new JSONArray(Arrays.asList("Employee", "Employee")));
            rows.put(new JSONArray(Arrays.asList("Guest", "Guest")));
        }
        participantTypeSpinner.setAdapter(keyValueAdapter(rows));
    }

    /** The statuses a meeting can take; their labels are the keys sent. */
    private JSONArray statusRows() {
        JSONArray rows = new JSONArray();
        // Each status serves as both code and label, so the key matched in populateEditFields is
        // the status text itself.
        for (String status : getResources().getStringArray(R.array.crm2_meeting_status)) {
            rows.put(new JSONArray(Arrays.asList(status, status)));
        }
        return rows;
    }

    /**
     * An adapter of SetKeyValue(label, code) rows for [code, label] arrays; unlike AppUtils2's
     * spinner helpers it leaves the shared branch list alone.
     */
    private ArrayAdapter<SetKeyValue> keyValueAdapter(JSONArray rows) {
        ArrayList<SetKeyValue> items = new ArrayList<SetKeyValue>();
        for (int i = 0; i < rows.length(); i++) {
            // Entries that are not arrays, or that have an empty code or an empty label, are left
            // out.
            JSONArray row = rows.optJSONArray(i);
            if (row != null && !"".equals(row.optString(0)) && !"".equals(row.optString(1))) {
                // The label goes first and the code second; for example, ["Guest", "Guest"] gives
                // SetKeyValue("Guest", "Guest").
                items.add(new SetKeyValue(row.optString(1), row.optString(0)));
            }
        }
        ArrayAdapter<SetKeyValue> adapter = new ArrayAdapter<SetKeyValue>(getActivity(),
                android.R.layout.simple_spinner_item, items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        return adapter;
    }

    /** A new meeting: tomorrow 11 to 12, in person, a sales meeting, the invite with attachment. */
    private void setDefaults() {
        // Tomorrow, counted from the device's current date.
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_YEAR, 1);
        // The text is a ten-character date, a space, then the start time; later code parses it as
        // "dd-MM-yyyy hh:mm aa" and reads the time from character 11 on.
        dateTimeView.setText(new SimpleDateFormat("dd-MM-yyyy").format(tomorrow.getTime()) + " 11:00 AM");
        endTimeView.setText("12:00 PM");
        otherPurposeField.setText("");
        locationField.setText("");
        remarksField.setText("");
        outcomeField.setText("");
        guestNameField.setText("");
        guestEmailField.setText("");
        searchParticipantView.setText("");
        // The shared lists and their counts are emptied, so Reset starts over with no participants
        // and no files.
        participants.clear();
        attachments.clear();
        existingFiles.clear();
        participantCountView.setText("( 0 )");
        attachmentCountView.setText("( 0 )");
        // Set before updateOutcomeVisibility so that the outcome field is hidden.
        meetingStatus = "Scheduled";
        // Checking the meeting type runs onCheckedChanged, which sets meetFor and fills the
        // purposes for Sales.
        meetingTypeGroup.check(R.id.salesRadioBtn);
        meetingModeGroup.check(R.id.person);
        emailInviteesGroup.check(R.id.withattach);
        participantTypeSpinner.setSelection(0);
        updateOutcomeVisibility();
    }

    /** Fills the form from the meeting being edited. A missing or malformed key stops there. */
    private void populateEditFields() {
        try {
            // Throws JSONException for text that is not a JSON object; the catch below then leaves
            // the defaults in place.
            meetingData = new JSONObject(getArguments().getString("rowData"));
            // Slashes become dashes so the date matches the "dd-MM-yyyy" form that onClick and
            // validateForm parse. A missing meetDate or start time throws and stops the fill here.
            dateTimeView.setText(meetingData.getString("meetDate").replace("/", "-") + " "
                    + meetingData.getString("startTimetwelvehour"));
            endTimeView.setText(meetingData.optString("endTimetwelvehour"));
            locationField.setText(meetingData.optString("location"));
            remarksField.setText(meetingData.optString("remarks"));
            outcomeField.setText(meetingData.optString("meetOutcome"));
            // Only kept for now; fillPurposes selects it once the purpose list is there.
            pendingPurpose = meetingData.optString("meetPurpose");

            // Any type other than Service or Others, an empty one included, is shown as Sales.
            String type = meetingData.optString("meetFor");
            if ("Service".equalsIgnoreCase(type)) {
                meetingTypeGroup.check(R.id.serviceRadioBtn);
            } else if ("Others".equalsIgnoreCase(type)) {
                meetingTypeGroup.check(R.id.othersRadioBtn);
            } else {
                meetingTypeGroup.check(R.id.salesRadioBtn);
            }
            String mode = meetingData.optString("meetMode");
            if ("Telephonic".equalsIgnoreCase(mode)) {
                meetingModeGroup.check(R.id.telephonic);
            } else if ("Video Conference".equalsIgnoreCase(mode)) {
                meetingModeGroup.check(R.id.videoconference);
            } else {
                meetingModeGroup.check(R.id.person);
            }
            // A status found in no row leaves the spinner on its first row and meetingStatus at
            // the "Scheduled" from setDefaults.
            String status = meetingData.optString("status");
            for (int k = 0; k < statusSpinner.getCount(); k++) {
                if (((SetKeyValue) statusSpinner.getItemAtPosition(k)).getKey().equalsIgnoreCase(status)) {
                    statusSpinner.setSelection(k);
                    // The spinner's own key is used, so a stored "completed" matching "Completed"
                    // is sent back as "Completed".
                    meetingStatus = ((SetKeyValue) statusSpinner.getItemAtPosition(k)).getKey();
                }
            }

            participants.clear();
            // The participants come as a JSON array held inside a string; an empty or missing
            // string leaves the list empty.
            String participantText = meetingData.optString("meetParticipantBean");
            if (!"".equals(participantText)) {
                JSONArray array = new JSONArray(participantText);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.getJSONObject(i);
                    // Missing participant keys become empty strings rather than stopping the fill.
                    participants.add(new DialogBeanParticipant(item.optString("participantId"),
                            item.optString("participantName"), item.optString("participantEmail"),
                            item.optString("participantNature")));
                }
            }
            participantCountView.setText("( " + participants.size() + " )");

            attachments.clear();
            String attachmentText = meetingData.optString("attachmentBean");
            if (!"".equals(attachmentText)) {
                JSONArray array = new JSONArray(attachmentText);
                for (int i = 0; i < array.length(); i++) {
                    // An attachment without attachName throws and stops the fill here, with the
                    // earlier fields already set.
                    attachments.add(new SelectedItem(array.getJSONObject(i).getString("attachName")));
                }
            }
            attachmentCountView.setText("( " + attachments.size() + " )");
            // Run again because the status and type read just now decide whether the outcome
            // shows.
            updateOutcomeVisibility();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** Asks for the meeting purposes; the reply fills the purpose spinner. */
    private void fetchPurposes() {
        // No progress is shown: the form can be used while the purposes load.
        HttpRequestTask task = newRequest("getMeetingPurpose", false);
        ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("cmdAction", "getMeetingPurpose"));
        params.add(new BasicNameValuePair("brCode", AppUtils2.getDefaultString("loginBRCode", getActivity())));
        task.setParams(params);
        task.execute("");
    }

    // The reply reaches this fragment's onResult carrying type, which is how the replies are told
    // apart.
    private HttpRequestTask newRequest(String type, boolean showProgress) {
        HttpRequestTask task = new HttpRequestTask();
        task.setUrl(AppUtils2.crmMeetingUrl);
        task.setContext(getActivity());
        task.setType(type);
        task.setListener(this);
        task.setShowProgress(showProgress);
        return task;
    }

    /**
     * The purposes of the meeting type picked, active ones only, then "Others", which asks for a
     * purpose of its own. A purpose waiting from the edited meeting is selected, or typed under
     * "Others" when the list does not hold it.
     */
    private void fillPurposes() {
        ArrayList<String> names = new ArrayList<String>();
        for (MeetingPurposeBean purpose : purposes) {
            // Kept only when the type matches meetFor (case ignored), isActive is anything but "N"
            // (null counts as active) and the name is present and new. For example, Sales rows
            // Review, Review and an inactive Pitch give ["Review", "Others"].
            if (meetFor.equalsIgnoreCase(purpose.getPurposeType()) && !"N".equalsIgnoreCase(purpose.getIsActive())
                    && purpose.getPurposeName() != null && !names.contains(purpose.getPurposeName())) {
                names.add(purpose.getPurposeName());
            }
        }
        // Others always ends the list, so its index is names.size() - 1.
        names.add("Others");
        // One adapter, refilled: a new adapter would drop the row a pending selection notice is
        // about to hand the purpose listener.
        if (purposeAdapter == null) {
            purposeAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item);
            purposeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            purposeSpinner.setAdapter(purposeAdapter);
        }
        // Clearing and refilling keeps the same adapter, so the spinner stays attached to it.
        purposeAdapter.clear();
        purposeAdapter.addAll(names);
        // The purpose listener reads the selected row's view, so the selection is told to it once
        // the spinner has laid the row out.
        if (pendingPurpose != null && !"".equals(pendingPurpose)) {
            int index = names.indexOf(pendingPurpose);
            if (index >= 0) {
                // The false asks for no selection animation.
                purposeSpinner.setSelection(index, false);
            } else {
                // Before the reply the list holds only Others, so a pending "Annual review" first
                // lands under Others with its text typed in; the later call made on the reply can
                // then select it from the list.
                purposeSpinner.setSelection(names.size() - 1, false);
                otherPurposeField.setText(pendingPurpose);
            }
            // Kept until the purposes have arrived, which may list it.
            if (purposesLoaded) {
                pendingPurpose = null;
            }
        }
    }

    /** Meeting type radios: Sales, Service or Others; the purpose list follows the type. */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // An id matching none of the three leaves meetFor as it was.
        if (checkedId == R.id.serviceRadioBtn) {
            meetFor = "Service";
        } else if (checkedId == R.id.othersRadioBtn) {
            meetFor = "Others";
        } else if (checkedId == R.id.salesRadioBtn) {
            meetFor = "Sales";
        }
        // The purposes depend on the type, so the list is rebuilt for the new type.
        fillPurposes();
        updateOutcomeVisibility();
    }

    /** The outcome is asked only of a completed meeting whose type is not Others. */
    public void updateOutcomeVisibility() {
        // Both conditions are needed; for example, a Completed meeting of type Others still hides
        // the outcome.
        if ("Completed".equalsIgnoreCase(meetingStatus) && !"others".equalsIgnoreCase(meetFor)) {
            outcomeLayout.setVisibility(View.VISIBLE);
        } else {
            outcomeLayout.setVisibility(View.GONE);
        }
    }

    /** The location may be empty; else at most 100 characters of letters, digits and , . - / # & ( ). */
    public boolean validateLocation() {
        return validateText(locationField, 100);
    }

    /** The remarks may be empty; else at most 200 characters of the same kind as the location. */
    public boolean validateRemarks() {
        return validateText(remarksField, 200);
    }

    private boolean validateText(EditText field, int maxLength) {
        // Trimmed first, so text made only of spaces counts as empty and is valid.
        String text = field.getText().toString().trim();
        // Length is checked before the characters, so a 101-character location shows the length
        // message even if it holds a character the pattern rejects.
        if (text.length() > maxLength) {
            field.setError(getString(R.string.crm2_validation_max, maxLength));
            return false;
        } else if (!TEXT_PATTERN.matcher(text).matches()) {
            field.setError(getString(R.string.crm2_validation_text));
            return false;
        }
        // Clears an error left by an earlier failed check.
        field.setError(null);
        return true;
    }

    /** Searches people of the nature picked whose names hold the text typed. */
    public void searchParticipants() {
        HttpRequestTask task = newRequest("getMeetingParticipants", false);
        ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("cmdAction", "getMeetingParticipants"));
        params.add(new BasicNameValuePair("brCode", AppUtils2.getDefaultString("loginBRCode", getActivity())));
        params.add(new BasicNameValuePair("meCode", loginMeCode()));
        // The trimmed text is sent; the server does the matching by name.
        params.add(new BasicNameValuePair("searchNameLike", searchParticipantView.getText().toString().trim()));
        // People of the nature picked in the participant type spinner are searched.
        params.add(new BasicNameValuePair("participantfor", guestNature));
        task.setParams(params);
        task.execute("");
    }

    /** The login ME code, "" for a partner login ("0"). */
    private String loginMeCode() {
        String meCode = AppUtils2.getDefaultString("loginMECode", getActivity());
        // For example, a stored "0" is sent as "" and "E12" is sent as it is.
        return "0".equals(meCode) ? "" : meCode;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // A failure in any action, such as date text that does not parse, is only printed, and the
        // form stays as it is.
        try {
            if (id == R.id.crm2_meetingDateTime) {
                // Parses the whole date-and-time text that setDefaults or populateEditFields
                // wrote.
                Date shown = new SimpleDateFormat("dd-MM-yyyy hh:mm aa").parse(dateTimeView.getText().toString());
                calendar.setTime(shown);
                // Passes the shown start time to CrmUtils before the date picker opens.
                CrmUtils.defaultTime = new SimpleDateFormat("hh:mm aa").format(shown);
                CrmUtils.showDatePicker("AddTask", dateTimeView, getFragmentManager(), null, Calendar.getInstance(), calendar);
            } else if (id == R.id.crm2_meetingEndTime) {
                showEndTimePicker();
            } else if (id == R.id.crm2_addGuest) {
                addGuest();
            } else if (id == R.id.crm2_participantCount) {
                showParticipants();
            } else if (id == R.id.crm2_uploadFile) {
                pickFiles();
            } else if (id == R.id.crm2_attachmentCount) {
                showAttachments();
            } else if (id == R.id.crm2_saveMeeting) {
                saveMeeting();
            } else if (id == R.id.crm2_resetMeeting) {
                // Reset goes back to the defaults and, when editing, back to the stored meeting.
                // The final fillPurposes then applies the pendingPurpose that populateEditFields
                // has just set.
                setDefaults();
                if (isEdit()) {
                    populateEditFields();
                }
                fillPurposes();
            } else if (id == R.id.crm2_cancelMeeting) {
                getActivity().onBackPressed();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showEndTimePicker() {
        Calendar end = Calendar.getInstance();
        try {
            // End text that does not parse leaves the picker on the current time.
            end.setTime(new SimpleDateFormat("hh:mm aa").parse(endTimeView.getText().toString()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        new TimePickerDialog(getActivity(), new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                // Only the hour and minute matter here; the date part of the calendar is never
                // shown.
                Calendar picked = Calendar.getInstance();
                picked.set(Calendar.HOUR_OF_DAY, hourOfDay);
                picked.set(Calendar.MINUTE, minute);
                endTimeView.setText(new SimpleDateFormat("hh:mm aa").format(picked.getTime()));
            }
        }, end.get(Calendar.HOUR_OF_DAY), end.get(Calendar.MINUTE), false).show();
    }

    /** A guest is invited by name and e-mail, with the nature of the type picked. */
    private void addGuest() {
        String name = guestNameField.getText().toString().trim();
        String email = guestEmailField.getText().toString().trim();
        // A name is required; the e-mail may stay empty.
        if (name.length() == 0) {
            guestNameField.setError(getString(R.string.crm2_enter_guest_name));
            return;
        }
        // An e-mail, when given, must match Android's e-mail pattern.
        if (email.length() > 0 && !android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            guestEmailField.setError(getString(R.string.crm2_valid_email));
            return;
        }
        // A guest has an empty id; its nature is whatever the participant type spinner holds, not
        // always Guest.
        participants.add(new DialogBeanParticipant("", name, email, guestNature));
        participantCountView.setText("( " + participants.size() + " )");
        guestNameField.setText("");
        guestEmailField.setText("");
    }

    private void showParticipants() {
        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.dailogparticipent, null);
        ((TextView) v.findViewById(R.id.tile)).setText(getString(R.string.crm2_participants) + " ( " + participants.size() + " )");
        ListView list = v.findViewById(R.id.list);
        // The adapter works on the shared list itself, so removals in the dialog change what is
        // saved.
        list.setAdapter(new ParticipantAdapter(getActivity(), participants, "show"));
        v.findViewById(R.id.done).setOnClickListener(new DismissClickListener(this));
        dialog.setContentView(v);
        dialog.show();
    }

    private void showAttachments() {
        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.customdialogfile, null);
        ListView list = v.findViewById(R.id.list);
        // Passes whether the meeting is being added or edited, along with the shared attachment
        // list.
        list.setAdapter(new SelectedItemsAdapter(getActivity(), attachments, "show", isEdit() ? "edit" : "add"));
        v.findViewById(R.id.done).setOnClickListener(new CountDismissListener(this));
        dialog.setContentView(v);
        dialog.show();
    }

    /** At most five files; the picker may return several. */
    private void pickFiles() {
        // With five files already attached, the chooser does not open.
        if (attachments.size() >= MAX_FILES) {
            Toast.makeText(getActivity(), getString(R.string.validation_uploadLimit), Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        // Asks the chooser to let several files be picked at once.
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        startActivityForResult(Intent.createChooser(intent, "Open folder"), PICK_FILES);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PICK_FILES || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        ArrayList<Uri> uris = new ArrayList<Uri>();
        // A single pick arrives as getData, a multiple one as ClipData.
        if (data.getData() != null) {
            uris.add(data.getData());
        } else if (data.getClipData() != null) {
            ClipData clip = data.getClipData();
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        }
        // The whole pick is refused when it would pass five; for example, 3 attached plus 3 picked
        // makes 6, so nothing is uploaded. Every picked file counts here, including ones the
        // checks below turn away.
        if (uris.size() + attachments.size() > MAX_FILES) {
            Toast.makeText(getActivity(), getString(R.string.validation_filesLimit), Toast.LENGTH_SHORT).show();
            return;
        }
        for (Uri uri : uris) {
            String path = CrmUtils.getFilePath(getActivity(), uri);
            // A file whose path cannot be found, or whose extension is not in
            // CrmUtils.fileExtensions, is skipped with a message.
            if (path == null || !Arrays.asList(CrmUtils.fileExtensions).contains(CrmUtils.getFileExtension(path))) {
                Toast.makeText(getActivity(), getString(R.string.validation_unsupportExt), Toast.LENGTH_SHORT).show();
            } else if (new File(path).length() / 1024 > 2 * 1024) {
                Toast.makeText(getActivity(), getString(R.string.filemaxsize, path.substring(path.lastIndexOf('/') + 1)),
                        Toast.LENGTH_SHORT).show();
            } else {
                pendingUploads.add(path);
            }
        }
        // Counting starts over; uploadNextFile clears the list once every upload is done.
        uploadIndex = 0;
        uploadNextFile();
    }

    /** One upload request per file; each reply starts the next. */
    private void uploadNextFile() {
        // With nothing accepted, the first call goes straight to the reset branch.
        if (uploadIndex < pendingUploads.size()) {
            HttpRequestTask task = newRequest("upload", true);
            // The command goes in the URL's query, and the file's path is the only parameter.
            task.setUrl(AppUtils2.crmMeetingUrl + "?cmdAction=upload");
            ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("file", pendingUploads.get(uploadIndex)));
            task.setParams(params);
            task.execute("");
        } else {
            uploadIndex = 0;
            pendingUploads.clear();
        }
    }

    /** The purpose sent: the one picked, or the one typed under "Others". */
    private String selectedPurpose() {
        Object selected = purposeSpinner.getSelectedItem();
        // Nothing selected, or Others, means the typed purpose is used.
        if (selected == null || "Others".equals(selected.toString())) {
            return otherPurposeField.getText().toString().trim();
        }
        // spareText holds the name of the purpose picked in the spinner.
        return spareText;
    }

    private boolean validateForm() throws ParseException {
        Animation shake = AnimationUtils.loadAnimation(getActivity(), R.anim.shake);
        String purpose = selectedPurpose();
        // An empty purpose shows its error on the Others field, even when a listed purpose is
        // selected.
        if (purpose.length() == 0) {
            otherPurposeField.setError(getString(R.string.validation_purpose));
            otherPurposeField.requestFocus();
            otherPurposeField.startAnimation(shake);
            return false;
        }
        if (purpose.length() > 200) {
            otherPurposeField.setError(getString(R.string.validation_maxLength));
            otherPurposeField.requestFocus();
            return false;
        }
        SimpleDateFormat time = new SimpleDateFormat("hh:mm aa");
        // Only the times are compared, both on the same day; for example, a start of 11:00 AM with
        // an end of 11:00 AM fails, and so does an end of 12:30 AM after a 11:00 PM start.
        Date start = time.parse(dateTimeView.getText().toString().substring(11).trim());
        Date end = time.parse(endTimeView.getText().toString());
        if (!end.after(start)) {
            AppUtils2.showAlert(getString(R.string.crm2_alrt_endtime), getActivity());
            return false;
        }
        // At least one participant is needed, whether searched for or added as a guest.
        if (participants.size() == 0) {
            AppUtils2.showAlert(getString(R.string.crm2_alrt_participant), getActivity());
            return false;
        }
        if (!validateLocation()) {
            locationField.requestFocus();
            return false;
        }
        if (!validateRemarks()) {
            remarksField.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * Sends addCrmMeeting, or editCrmMeeting with the meeting's id and the stored files removed.
     * Participants go as repeated "id--email--name--nature" values, files as repeated names; an
     * empty list sends one empty value.
     */
    private void saveMeeting() throws ParseException {
        if (!validateForm()) {
            return;
        }
        String loginFor = AppUtils2.getDefaultString("loginfor", getActivity());
        // A partner login ("P") meets under its branch code, any other login under its ME code.
        String meetBy = "P".equals(loginFor) ? AppUtils2.getDefaultString("loginBRCode", getActivity())
                : AppUtils2.getDefaultString("loginMECode", getActivity());
        String dateTime = dateTimeView.getText().toString();

        ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
        // The request's type is always "saveMeeting", whatever command is sent.
        params.add(new BasicNameValuePair("cmdAction", isEdit() ? "editCrmMeeting" : "addCrmMeeting"));
        if (isEdit() && meetingData != null) {
            params.add(new BasicNameValuePair("meetId", meetingData.optString("meetId")));
        }
        // The first ten characters are the date; CrmUtils.convertDateFormat changes its form
        // before it is sent.
        params.add(new BasicNameValuePair("meetDate", CrmUtils.convertDateFormat(dateTime.substring(0, 10))));
        params.add(new BasicNameValuePair("startTimetwelvehour", dateTime.substring(11).trim()));
        params.add(new BasicNameValuePair("endTimetwelvehour", endTimeView.getText().toString()));
        params.add(new BasicNameValuePair("meetPurpose", selectedPurpose()));
        params.add(new BasicNameValuePair("meetFor", meetFor));
        params.add(new BasicNameValuePair("meetMode", meetingMode));
        params.add(new BasicNameValuePair("location", locationField.getText().toString().trim()));
        // A new meeting always goes as Scheduled, whatever the status spinner holds.
        params.add(new BasicNameValuePair("status", isEdit() ? meetingStatus : "Scheduled"));
        // The outcome is sent only while it is shown, so text typed before the status changed is
        // dropped.
        params.add(new BasicNameValuePair("meetOutcome",
                outcomeLayout.getVisibility() == View.VISIBLE ? outcomeField.getText().toString().trim() : ""));
        params.add(new BasicNameValuePair("remarks", remarksField.getText().toString().trim()));
        params.add(new BasicNameValuePair("brCode", AppUtils2.getDefaultString("loginBRCode", getActivity())));
        params.add(new BasicNameValuePair("meCode", loginMeCode()));
        params.add(new BasicNameValuePair("meetByCode", meetBy));
        params.add(new BasicNameValuePair("meetByName", AppUtils2.getDefaultString("userName", getActivity())));
        // PA goes with a partner login, PE with any other.
        params.add(new BasicNameValuePair("userType", "P".equals(loginFor) ? "PA" : "PE"));
        params.add(new BasicNameValuePair("meetMail", meetMail));
        params.add(new BasicNameValuePair("emailInviteesType", emailInviteesType));
        params.add(new BasicNameValuePair("emailType", emailType));
        if (participants.size() > 0) {
            for (DialogBeanParticipant participant : participants) {
                params.add(new BasicNameValuePair("meetParticipantBean", participant.getParticipantId() + "--"
                        + participant.getParticipantEmailId() + "--" + participant.getParticipantName() + "--"
                        + participant.getParticipantNature()));
            }
        } else {
            params.add(new BasicNameValuePair("meetParticipantBean", ""));
        }
        if (attachments.size() > 0) {
            for (SelectedItem item : attachments) {
                params.add(new BasicNameValuePair("attachmentBean", item.getName()));
            }
        } else {
            params.add(new BasicNameValuePair("attachmentBean", ""));
        }
        if (isEdit()) {
            // Only an edit sends the stored files that were removed.
            for (String name : existingFiles) {
                params.add(new BasicNameValuePair("deletedFiles", name));
            }
        }
        HttpRequestTask task = newRequest("saveMeeting", true);
        task.setParams(params);
        task.execute("");
    }

    /** Opens the invite of the meeting just saved. */
    private void showInvite(JSONObject reply) {
        String dateTime = dateTimeView.getText().toString();
        StringBuilder emails = new StringBuilder();
        for (DialogBeanParticipant participant : participants) {
            String email = participant.getParticipantEmailId();
            // Participants with no e-mail or "NA" are left out, and the rest are joined with
            // commas.
            if (email != null && email.length() > 0 && !"NA".equalsIgnoreCase(email)) {
                if (emails.length() > 0) {
                    emails.append(",");
                }
                emails.append(email);
            }
        }
        // The attached file names go to the invite as JSON array text.
        JSONArray files = new JSONArray();
        for (SelectedItem item : attachments) {
            files.put(item.getName());
        }
        Bundle bundle = new Bundle();
        bundle.putString("Status", isEdit() ? meetingStatus : "Scheduled");
        bundle.putString("date", dateTime.substring(0, 10));
        // For example, "DD-MM-YYYY 11:00 AM - 12:00 PM": the start from the form, then the end
        // time.
        bundle.putString("dateTime", dateTime + " - " + endTimeView.getText().toString());
        bundle.putString("purpose", selectedPurpose());
        bundle.putString("location", locationField.getText().toString().trim());
        bundle.putString("meetMode", meetingMode);
        bundle.putString("scheduledBy", AppUtils2.getDefaultString("userName", getActivity()));
        // The organiser's mobile number and e-mail come from the save reply, not from the form.
        bundle.putString("mobileNo", reply.optString("mobileNo"));
        bundle.putString("EmailId", reply.optString("emailId"));
        bundle.putString("emailType", emailType);
        bundle.putString("Participants", emails.toString());
        bundle.putString("attachmentBean", files.toString());
        MeetingDisplayFragment fragment = new MeetingDisplayFragment();
        fragment.setArguments(bundle);
        ((CrmMainActivity) getActivity()).pushFragment(fragment, "DisplayMeeting");
    }

    @Override
    public void onResult(String result, String type) throws Exception {
        if ("getMeetingPurpose".equals(type)) {
            // The purposes are parsed with Gson; an empty or null reply leaves an empty list.
            List<MeetingPurposeBean> list = new Gson().fromJson(result,
                    new TypeToken<List<MeetingPurposeBean>>() {
                    }.getType());
            purposes = list == null ? new ArrayList<MeetingPurposeBean>() : list;
            // Set before fillPurposes, so that call can let pendingPurpose go.
            purposesLoaded = true;
            fillPurposes();
        } else if ("getMeetingParticipants".equals(type)) {
            JSONArray rows = new JSONArray(result);
            ArrayList<SearchDialogBean> found = new ArrayList<SearchDialogBean>();
            for (int i = 0; i < rows.length(); i++) {
                JSONArray row = rows.getJSONArray(i);
                // Each row is [id, name, e-mail]; a missing e-mail becomes "", and each hit takes
                // the nature that was searched.
                found.add(new SearchDialogBean(row.getString(0), row.getString(1), row.optString(2), guestNature));
            }
            searchAdapter.setItems(found);
            searchAdapter.notifyDataSetChanged();
            // The dropdown opens only when there are hits; otherwise a no-records message is
            // shown.
            if (found.size() > 0) {
                searchParticipantView.showDropDown();
            } else {
                Toast.makeText(getActivity(), getString(R.string.norecordString), Toast.LENGTH_SHORT).show();
            }
        } else if ("upload".equals(type)) {
            // The reply text is the stored file name, which becomes the attachment saved with the
            // meeting.
            attachments.add(new SelectedItem(result));
            attachmentCountView.setText("( " + attachments.size() + " )");
            // Moving on starts the next upload, so the files go up one at a time.
            uploadIndex++;
            uploadNextFile();
        } else if ("saveMeeting".equals(type)) {
            JSONObject reply = new JSONObject(result);
            // Any status other than success shows the server's message in an alert and keeps the
            // form open.
            if ("success".equalsIgnoreCase(reply.optString("status"))) {
                if (reply.optString("message").length() > 0) {
                    Toast.makeText(getActivity(), reply.optString("message"), Toast.LENGTH_SHORT).show();
                }
                showInvite(reply);
            } else {
                AppUtils2.showAlert(reply.optString("message"), getActivity());
            }
        }
    }

    @Override
    public void onStatus(int status) {
    }
}
