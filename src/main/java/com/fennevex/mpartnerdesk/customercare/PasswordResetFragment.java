/*
 * Drives a password-reset screen for three kinds of account: a client group, an investor's
 * e-wealth login, and a partner-desk employee, the last offered only when the stored meCode is
 * "0". On first creation it binds views, fills the spinners and starts background requests. Each
 * request names a type string, and onResult branches on those same strings to cache lists in
 * default-string storage or to fill the group detail and send-to tables. The pick dialogs read
 * those cached lists back, so what they show reflects the last fetch that returned. Every
 * request's fields come from buildRequestParams, which rebuilds the shared requestParams list from
 * fields such as selectedType, groupCode, userType, code and ucc, so those must hold the intended
 * values before the matching request is sent. A static slide panel and its slidePanelOpen flag are
 * shared with the static toggleLayout, so the panel can be expanded or collapsed without an
 * instance reference.
 */
package com.fennevex.mpartnerdesk.customercare;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.fennevex.mpartnerdesk.R;
import com.fennevex.mpartnerdesk.adapter.SearchAdapter;
import com.fennevex.mpartnerdesk.bean.SearchBean;
import com.fennevex.mpartnerdesk.common.AppUtils;
import com.fennevex.mpartnerdesk.common.AppUtils2;
import com.fennevex.mpartnerdesk.common.BaseAppFragment;
import com.fennevex.mpartnerdesk.httpcall.HttpRequestTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PasswordResetFragment extends BaseAppFragment implements View.OnClickListener, View.OnTouchListener,
        AdapterView.OnItemSelectedListener {
    /**
     * Static so that toggleLayout can reach it. It holds whichever instance ran bindViews last,
     * and onDestroy clears it only if it still points at that instance's own panel.
     */
    public static LinearLayout slidePanel;
    /**
     * True while the panel is collapsed and false while it is expanded. toggleLayout, the Cancel
     * button and the "go" response all keep this pairing, so set the flag together with the
     * matching collapseView or expandView call.
     */
    public static boolean slidePanelOpen;
    String groupCode;
    /**
     * Filled from the first part of the "go" response and sent back by the "sendmail" request,
     * each one only when its checkbox is ticked. partnerLabel is used only as the partner checkbox
     * text.
     */
    private String groupEmail, partnerEmail, relHandlerEmail, partnerLabel;
    /**
     * Read from the stored "defaultmeCode" in onCreateView before populateSpinners runs; that
     * method uses it to decide whether the partner-desk entry is offered.
     */
    private String meCode;
    private TableRow partnerRow, employeeRow, groupRow;
    private CheckBox groupCheck, partnerCheck, employeeCheck;
    EditText searchEdit;
    private LinearLayout clientLayout, ewealthLayout, employeeLayout;
    View rootView;
    BaseAppFragment owner;
    private TextView groupNameView, loginIdView, contactView, emailView, mobileView, partnerView,
            ewealthEmailView;
    TextView employeeEmailView, employeeView, investorView, searchGroupView;
    private Button submitButton, cancelButton, goButton;
    HttpRequestTask httpTask;
    Spinner viewForSpinner;
    private Spinner viewSpinner, resetForSpinner;

    private TableLayout groupTable, sendToTable;
    /**
     * Shared by every request method and replaced on each buildRequestParams call. Reading it
     * after a later request has been built gives that later request's fields.
     */
    private ArrayList<NameValuePair> requestParams;
    String brCode;

    /**
     * The request key for the chosen view spinner entry, found by onItemSelected and sent as
     * "type" in the "go" request. It stays null until the view spinner reports a selection.
     */
    private String selectedType;

    /**
     * Replaced in bindViews by the map that AppUtils2.populateMapSpinner returns for the view
     * spinner. onItemSelected searches its values to recover the key of the chosen title.
     */
    HashMap<String, String> keyMap = new HashMap<>();

    // Titles and request keys of the view spinner entries
    private String[] spinnerTitles = {"Group Details", "Reset Password"};
    /**
     * Paired by index with spinnerTitles, so the two arrays must keep the same length and order.
     */
    private String[] spinnerKeys = {"grpdetl", "pswd"};
    /**
     * Set to "C" by checkInvestor and to "P" by checkEmployee before the confirm dialog opens,
     * then sent as "type" in the "postQryLoginPass" request.
     */
    private String userType = "";
    /**
     * Sent as "code" in the "postQryLoginPass" request. It stays "NA" unless something outside the
     * shown methods assigns it.
     */
    String code = "NA";
    /**
     * Sent as "ucc" by the "getUCCDetails" request. It starts empty.
     */
    String ucc = "";

    /**
     * Builds the fragment with an empty argument bundle. The position argument is not stored.
     */
    public static PasswordResetFragment newInstance(int position) {
        PasswordResetFragment tab = new PasswordResetFragment();
        Bundle args = new Bundle();
        tab.setArguments(args);
        return tab;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {

        // Run on every call, including when a cached view is reused.
        AppUtils2.setCurrentLabel("SendQuery");
        // The inflated view is kept in rootView and reused. Binding, spinner filling, the initial
        // fetches and the reset of stored search picks therefore happen only the first time the
        // view is created.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.activity_pwdreset, container, false);
            // Every request and every search adapter reports back to owner, so this must be
            // assigned before populateSpinners starts the first fetches.
            owner = this;

            AppUtils2.setupActionBar(getActivity());
            bindViews();
            meCode = AppUtils2.getDefaultString("defaultmeCode", getActivity());
            // A JSONException thrown while reading the stored employee list is only logged. When
            // it happens, the two fetches that populateSpinners would start after that point are
            // skipped, but listener binding still runs.
            try {
                populateSpinners();
            } catch (JSONException e) {
                e.printStackTrace();
            }

            resetAndBindListeners();

        } else {
            try {

                // A reused view may still be attached to the container from an earlier pass.
                // Android refuses to add a child that already has a parent, so it is detached
                // before being returned. Any failure, such as a null parent, is logged and
                // ignored.
                ViewGroup parent = (ViewGroup) rootView.getParent();
                parent.removeView(rootView);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return rootView;
    }

    /**
     * Does nothing until bindViews has stored a panel. Otherwise it flips the state: a collapsed
     * panel (flag true) is expanded and the flag cleared, while an expanded one is collapsed and
     * the flag set.
     */
    public static void toggleLayout() {
        if (slidePanel == null) {
            return;
        }
        if (slidePanelOpen) {
            slidePanelOpen = false;
            AppUtils2.expandView(slidePanel);
        } else {
            slidePanelOpen = true;
            AppUtils2.collapseView(slidePanel);
        }

    }

    @Override
    public void onDestroy() {
        // Compares by reference, so a newer instance that has already replaced the static panel
        // with its own keeps it.
        if (rootView != null && slidePanel == rootView.findViewById(R.id.slidlinpwd)) {
            slidePanel = null;
        }
        super.onDestroy();
    }

    /**
     * Asks mobApp4Url for the group list without a filter, using the stored "brCode" as
     * selEmployee. onResult saves the part before the first "----" under "groups", which
     * showGroupSearchDialog reads.
     */
    public void loadViewForChange() {
        httpTask = new HttpRequestTask();
        httpTask.setUrl(AppUtils2.mobApp4Url);
        httpTask.setContext(getActivity());
        httpTask.setType("viewforchange");
        httpTask.setListener(owner);
        requestParams = new ArrayList<>();
        requestParams.add(new BasicNameValuePair("cmdAction", "showMAAcntMenu"));
        requestParams.add(new BasicNameValuePair("type", "group"));
        requestParams.add(new BasicNameValuePair("filterGrp", ""));
        requestParams.add(new BasicNameValuePair("selEmployee", AppUtils2.getDefaultString(
                "brCode", getActivity())));
        requestParams.add(new BasicNameValuePair("sessionid", AppUtils2.getDefaultString("sessionId",
                getActivity())));
        // No progress indicator is shown for this background list load.
        httpTask.setShowProgress(false);
        httpTask.setParams(requestParams);
        httpTask.execute("");

    }

    @Override
    public void onItemSelected(AdapterView<?> acView, View v, int pos, long id) {

        switch (acView.getId()) {
            // Changing the reset target shows the matching input panel and hides both result
            // tables, so results for one target are never left on screen for another.
            case R.id.sp_resetfor:
                showPanelForPosition(resetForSpinner.getSelectedItemPosition());
                groupTable.setVisibility(View.GONE);
                sendToTable.setVisibility(View.GONE);
                break;

            case R.id.viewsp:
                // Reverse lookup from the shown title to its key. If more than one key maps to the
                // same title, the last one iterated wins; if none matches, selectedType keeps its
                // earlier value. For example, if the map pairs "pswd" with "Reset Password",
                // choosing that entry sets selectedType to "pswd".
                String value = viewSpinner.getItemAtPosition(pos).toString();
                Set<String> keys = keyMap.keySet();
                for (String key : keys) {
                    if (keyMap.get(key).equals(value)) {
                        selectedType = key.toString();
                    }
                }
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Returns false so the touch is not consumed and normal handling continues; the only effect is
     * hiding the soft keyboard.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        AppUtils2.hideKeyboard(getActivity(), rootView);
        return false;
    }

    /**
     * Builds a full-screen searchable list of groups from the cached "groups" JSON, which is
     * expected to be an object with a "rows" array. Each row's "data" array supplies two strings
     * for a SearchBean. Any parsing failure propagates to onClick, where it is logged and no
     * dialog appears.
     */
    public void showGroupSearchDialog() throws Exception {

        ArrayList<SearchBean> itemArray = new ArrayList<>();
        final Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.layout_popup);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setTitle(getString(R.string.group_popupTitle));

        // Stored in a field so the filtering text watchers can read the box that belongs to the
        // dialog currently open.
        searchEdit = dialog.findViewById(R.id.searchdata);
        ListView list = dialog.findViewById(R.id.listview01);

        String data = AppUtils2.getDefaultString("groups", getActivity());
        JSONObject dataObj = new JSONObject(data);
        JSONArray dataArray = dataObj.optJSONArray("rows");

        // Starts at index 1, so the first row of the stored group list never appears in the
        // picker. A cached list with one row or fewer gives an empty dialog.
        for (int i = 1; i < dataArray.length(); i++) {
            JSONArray arrayObj = dataArray.getJSONObject(i).getJSONArray("data");
            itemArray.add(new SearchBean(arrayObj.getString(0), arrayObj.getString(1)));
        }

        SearchAdapter adp = new SearchAdapter(getActivity(), itemArray, owner, dialog);
        list.setAdapter(adp);
        // Filters once with the current box text, which is empty for a new dialog, before typing
        // begins.
        adp.filter(searchEdit.getText().toString());
        searchEdit.addTextChangedListener(new ClientSearchTextWatcher(this, adp));

        // The current window attributes are copied, widened to fill the screen in both directions,
        // and applied once the dialog is showing.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.show();
        dialog.getWindow().setAttributes(lp);
        dialog.setOnDismissListener(new GroupLookupDismissListener(this));

    }

    /**
     * Builds the employee picker from the cached "empGroup" text, which must be a JSON array of
     * objects. Each object needs "empcode", "empname" and "empemail" strings; if one is missing,
     * getString throws and the dialog is not shown.
     */
    public void showEmployeeSearchDialog() throws Exception {

        ArrayList<InvesterSearchItem> itemArray = new ArrayList<>();

        final Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.layout_popup);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setTitle(getString(R.string.group_popupTitle));

        searchEdit = dialog.findViewById(R.id.searchdata);
        ListView list = dialog.findViewById(R.id.listview01);

        // Written by onResult when the "getPartnerEmployeeList" request started in
        // populateSpinners returns.
        String data = AppUtils2.getDefaultString("empGroup", getActivity());
        JSONArray dataArray = new JSONArray(data);
        int arrLeng = dataArray.length();
        for (int i = 0; i < arrLeng; i++) {
            JSONObject arrayObj = dataArray.getJSONObject(i);
            itemArray.add(new InvesterSearchItem(arrayObj.getString("empcode"), arrayObj
                    .getString("empname"), arrayObj.getString("empemail")));
        }

        // Uses the SearchAdapter from this package, not the one imported from the adapter package
        // that the group picker uses.
        com.fennevex.mpartnerdesk.customercare.SearchAdapter adp = new com.fennevex.mpartnerdesk.customercare.SearchAdapter(getActivity(), itemArray, owner, dialog);
        list.setAdapter(adp);
        adp.filter(searchEdit.getText().toString());
        searchEdit.addTextChangedListener(new GroupSearchTextWatcher(this, adp));

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.show();
        dialog.getWindow().setAttributes(lp);
        dialog.setOnDismissListener(new EmployeeDismissListener(this));

    }

    /**
     * Only the "spinvestor" type loads entries. Any other type opens the dialog with an empty
     * list.
     */
    public void showInvestorSearchDialog(final String type) throws Exception {

        ArrayList<InvesterSearchItem> itemArray = new ArrayList<>();

        final Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.layout_popup);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setTitle(getString(R.string.group_popupTitle));

        searchEdit = dialog.findViewById(R.id.searchdata);
        ListView list = dialog.findViewById(R.id.listview01);

        if ("spinvestor".equals(type)) {
            // Written by onResult from the "getUCCDetailsByPartner" response. The stored text must
            // be a JSON array of objects with "ucc", "name" and "email".
            String data = AppUtils2.getDefaultString("invGroup", getActivity());
            JSONArray dataObj = new JSONArray(data);
            int arrLeng = dataObj.length();
            for (int i = 0; i < arrLeng; i++) {
                JSONObject arrayObj = dataObj.getJSONObject(i);
                // The display label joins name and ucc. For example, name "A" with ucc "X1" is
                // shown as "A - X1", while the ucc alone is kept as the code.
                itemArray.add(new InvesterSearchItem(arrayObj.getString("ucc"), arrayObj
                        .getString("name") + " - " + arrayObj.getString("ucc"), arrayObj
                        .getString("email")));
            }
        }
        SearchAdapter2 adp = new SearchAdapter2(getActivity(), itemArray, owner, dialog);
        list.setAdapter(adp);
        adp.filter(searchEdit.getText().toString());
        searchEdit.addTextChangedListener(new SearchTextWatcher2(this, adp));

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.show();
        dialog.getWindow().setAttributes(lp);
        // The type is passed on to the dismiss listener along with the fragment.
        dialog.setOnDismissListener(new InvestorDismissListener(this, type));

    }

    /**
     * Caches every view reference the other methods use and installs the view spinner's entries.
     * Must run once on the freshly inflated root, before populateSpinners and
     * resetAndBindListeners.
     */
    private void bindViews() {

        // the slide panel starts closed
        slidePanelOpen = false;
        Log.e("flagpwd", slidePanelOpen + "");
        resetForSpinner = rootView.findViewById(R.id.sp_resetfor);
        investorView = rootView.findViewById(R.id.spinvestor);
        employeeView = rootView.findViewById(R.id.sp_employee);
        clientLayout = rootView.findViewById(R.id.liner_clientdesk);
        employeeLayout = rootView.findViewById(R.id.liner_partnerempdesk);
        ewealthLayout = rootView.findViewById(R.id.liner_ewealthaccount);
        // Publishes this instance's panel to the static field used by toggleLayout.
        slidePanel = rootView.findViewById(R.id.slidlinpwd);
        groupTable = rootView.findViewById(R.id.grouptable);
        sendToTable = rootView.findViewById(R.id.sendto);
        goButton = rootView.findViewById(R.id.btngo);

        // spinner
        viewForSpinner = rootView.findViewById(R.id.Viewforspin);
        viewSpinner = rootView.findViewById(R.id.viewsp);

        // textView
        groupNameView = rootView.findViewById(R.id.groupname);
        loginIdView = rootView.findViewById(R.id.loginid);
        contactView = rootView.findViewById(R.id.contectperson);
        emailView = rootView.findViewById(R.id.emailid);
        mobileView = rootView.findViewById(R.id.mobile);
        partnerView = rootView.findViewById(R.id.partner);

        // table row
        partnerRow = rootView.findViewById(R.id.trpatener);
        employeeRow = rootView.findViewById(R.id.emprow);
        groupRow = rootView.findViewById(R.id.grouprow);

        // checkbox
        groupCheck = rootView.findViewById(R.id.groupcheck);
        employeeCheck = rootView.findViewById(R.id.partneremp);
        partnerCheck = rootView.findViewById(R.id.partnercheck);

        // group search field
        searchGroupView = rootView.findViewById(R.id.searchgroup);
        // Fills the view spinner from the paired key and title arrays and keeps the returned map
        // for the key lookup in onItemSelected.
        keyMap = AppUtils2.populateMapSpinner(spinnerKeys, spinnerTitles, viewSpinner, getActivity());
        submitButton = rootView.findViewById(R.id.submit);
        cancelButton = rootView.findViewById(R.id.Cancel);
        employeeEmailView = rootView.findViewById(R.id.txt_emailidemp);
        ewealthEmailView = rootView.findViewById(R.id.txt_emailidwealth);
        // log the screen view
        AppUtils.logScreenView(getActivity(), getActivity().getString(R.string.fb_password_reset));
    }

    /**
     * Called first by showPanelForPosition so that at most one input panel is visible.
     */
    private void hideAllLayouts() {
        clientLayout.setVisibility(View.GONE);
        employeeLayout.setVisibility(View.GONE);
        ewealthLayout.setVisibility(View.GONE);
    }

    /**
     * email is a target tag ("client", "ewalth" or "pdesk") handed to ClientTypeClickListener, not an
     * address.
     */
    private void showConfirmDialog(final String email) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.app_name));
        builder.setMessage(getString(R.string.resetPasswdWarning));
        // Confirming hands the target tag to ClientTypeClickListener, and cancelling goes to
        // DismissClickListener. Both receive this fragment.
        builder.setPositiveButton("ok", new ClientTypeClickListener(this, email));

        builder.setNegativeButton("Cancel", new DismissClickListener(this));
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * The positions follow the reset-for spinner order built in populateSpinners: 0 client, 1
     * e-wealth, 2 partner desk. Any other position leaves all panels hidden.
     */
    private void showPanelForPosition(int position) {
        hideAllLayouts();
        switch (position) {
            case 0:
                clientLayout.setVisibility(View.VISIBLE);
                break;
            case 1:
                // Shows the last picked investor name from storage. resetAndBindListeners clears
                // it to "" on first creation.
                investorView.setText(AppUtils2.getDefaultString("invNamesearch", getActivity()));
                ewealthLayout.setVisibility(View.VISIBLE);

                break;
            case 2:
                employeeView.setText(AppUtils2.getDefaultString("empNamesearch", getActivity()));
                employeeLayout.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Builds the reset-for choices, fills the view-for spinner from the stored employee list, then
     * starts the investor and employee list fetches that the pick dialogs rely on.
     */
    private void populateSpinners() throws JSONException {

        List<String> spinnerList = new ArrayList<>();
        spinnerList.add(getString(R.string.sp_item_client));
        spinnerList.add(getString(R.string.sp_item_ewalth));
        // The partner-desk entry, position 2, exists only when meCode is exactly "0". Without it,
        // onClick's position 2 branch can never be reached.
        if ("0".equals(meCode)) {
            spinnerList.add(getString(R.string.sp_item_pdesk));
        }
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(getActivity(),
                android.R.layout.simple_spinner_item, spinnerList);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        resetForSpinner.setAdapter(dataAdapter);
        String data = AppUtils2.getDefaultString("EmployeeList", getActivity());
        // Throws JSONException if the stored "EmployeeList" text is not a JSON object with a
        // "rows" array. The fetches below are then skipped.
        JSONObject jsonObject = new JSONObject(data);
        JSONArray employeeArray = jsonObject.getJSONArray("rows");
        AppUtils2.populateBranchSpinner(viewForSpinner, getActivity(), employeeArray, null);
        fetchUccByPartner();
        fetchPartnerEmployees();

    }

    /**
     * Requests e-wealth account details for the current ucc field from custCareUrl. onResult
     * passes the reply to showWealthEmail.
     */
    final void fetchUccDetails() {
        httpTask = new HttpRequestTask();
        httpTask.setUrl(AppUtils2.custCareUrl);
        httpTask.setContext(getActivity());
        httpTask.setType("getUCCDetails");
        httpTask.setListener(owner);
        requestParams = new ArrayList<>();
        requestParams = buildRequestParams("getUCCDetails");
        httpTask.setShowProgress(true);
        httpTask.setParams(requestParams);
        httpTask.execute("");
    }

    /**
     * Fetches the partner's employee list with progress hidden. The reply is cached under
     * "empGroup".
     */
    private void fetchPartnerEmployees() {

        httpTask = new HttpRequestTask();
        httpTask.setUrl(AppUtils2.custCareUrl);
        httpTask.setContext(getActivity());
        httpTask.setType("getPartnerEmployeeList");
        httpTask.setListener(owner);
        // buildRequestParams also replaces the shared requestParams field, so the field ends up
        // holding this same list.
        ArrayList<NameValuePair> requestParams = new ArrayList<>();
        requestParams = buildRequestParams("getPartnerEmployeeList");
        httpTask.setShowProgress(false);
        httpTask.setParams(requestParams);
        httpTask.execute("");
    }

    /**
     * Fetches the investor list for the stored default branch code with progress hidden. The reply
     * is cached under "invGroup".
     */
    private void fetchUccByPartner() {

        httpTask = new HttpRequestTask();
        httpTask.setUrl(AppUtils2.custCareUrl);
        httpTask.setContext(getActivity());
        httpTask.setType("getUCCDetailsByPartner");
        httpTask.setListener(owner);
        ArrayList<NameValuePair> requestParams = new ArrayList<>();
        requestParams = buildRequestParams("getUCCDetailsByPartner");
        httpTask.setShowProgress(false);
        httpTask.setParams(requestParams);
        httpTask.execute("");
    }

    /**
     * Expects a JSON array whose first object has "id" and "remark". A blank remark shows the
     * msg_remarkblank text formatted with the id; otherwise the remark itself is shown. The
     * activity argument is not read.
     */
    private void showRemarkResult(String result, androidx.fragment.app.FragmentActivity ft)
            throws JSONException {

        JSONArray dataArray = new JSONArray(result);
        JSONObject jsonObj = dataArray.getJSONObject(0);
        String id = jsonObj.getString("id");
        String remark = jsonObj.getString("remark");

        if ("".equals(remark)) {
            AppUtils2.showAlert(getString(R.string.msg_remarkblank, id), getActivity());
        } else {
            AppUtils2.showAlert(remark, getActivity());

        }
    }

    /**
     * Sends the "go" group detail request with a progress indicator. processGroupSearch calls it
     * after the tables have been made visible.
     */
    private void fetchGroupDetails() {
        httpTask = new HttpRequestTask();
        httpTask.setUrl(AppUtils2.mobApp4Url);
        httpTask.setContext(getActivity());
        httpTask.setType("go");
        httpTask.setListener(owner);
        requestParams = new ArrayList<>();
        requestParams = buildRequestParams("go");
        httpTask.setShowProgress(true);
        httpTask.setParams(requestParams);
        httpTask.execute("");
    }

    /**
     * Sends the "postQryLoginPass" request with the current code and userType. onResult shows an
     * alert for an empty reply and the remark otherwise.
     */
    final void queryLoginPassword() {
        httpTask = new HttpRequestTask();
        httpTask.setUrl(AppUtils2.custCareUrl);
        httpTask.setContext(getActivity());
        httpTask.setType("postQryLoginPass");
        httpTask.setListener(owner);
        requestParams = new ArrayList<>();
        requestParams = buildRequestParams("postQryLoginPass");
        httpTask.setShowProgress(true);
        httpTask.setParams(requestParams);
        httpTask.execute("");
    }

    /**
     * Sends the "updateGroupIdPwd" command built under "sendmail". It carries only the recipient
     * addresses whose checkboxes are ticked, and onResult reports success.
     */
    final void sendPasswordMail() {
        httpTask = new HttpRequestTask();
        httpTask.setUrl(AppUtils2.mobApp4Url);
        httpTask.setContext(getActivity());
        httpTask.setType("sendmail");
        httpTask.setListener(owner);
        requestParams = new ArrayList<>();
        requestParams = buildRequestParams("sendmail");
        httpTask.setShowProgress(true);
        httpTask.setParams(requestParams);
        httpTask.execute("");

    }

    /**
     * Shows the "email" of the first array element in the e-wealth email view, replacing an empty
     * value with "NA". A reply that is not a JSON array throws to onResult's caller.
     */
    private void showWealthEmail(String result, Context context) throws JSONException {
        JSONArray dataArray = new JSONArray(result);
        JSONObject jsonObj = dataArray.getJSONObject(0);
        String email = jsonObj.getString("email");
        if ("".equals(email)) {
            ewealthEmailView.setText("NA");
        } else {
            ewealthEmailView.setText(email);
        }
    }

    private void checkInvestor() {
        // Set before validation, so userType changes even when the alert stops the flow.
        userType = "C";
        // An empty investor field means no investor has been picked yet, so no confirmation is
        // offered.
        if ("".equals(investorView.getText().toString())) {
            AppUtils2.showAlert(getString(R.string.msg_investor), getActivity());

        } else {
            showConfirmDialog("ewalth");
        }
    }

    private void checkEmployee() {
        // Like checkInvestor, it records the user type first and asks for confirmation only when
        // an employee has been picked.
        userType = "P";

        if ("".equals(employeeView.getText().toString())) {
            AppUtils2.showAlert(getString(R.string.msg_employee), getActivity());

        } else {

            showConfirmDialog("pdesk");
        }
    }

    /**
     * Resets the screen to its initial state and then wires the listeners. The stored search picks
     * are cleared so that panels refilled from storage start empty rather than showing picks from
     * an earlier session.
     */
    private void resetAndBindListeners() {

        viewSpinner.setSelection(0);

        AppUtils2.putDefaultString("groupnamesearch", "", getActivity());
        AppUtils2.putDefaultString("groupidsearch", "", getActivity());
        AppUtils2.putDefaultString("invNamesearch", "", getActivity());
        AppUtils2.putDefaultString("invCodesearch", "", getActivity());
        AppUtils2.putDefaultString("invEmailsearch", "", getActivity());
        AppUtils2.putDefaultString("empNamesearch", "", getActivity());
        AppUtils2.putDefaultString("empCodesearch", "", getActivity());
        AppUtils2.putDefaultString("empEmailsearch", "", getActivity());
        // Both result tables and the partner row stay hidden until a group search succeeds.
        groupTable.setVisibility(View.GONE);
        sendToTable.setVisibility(View.GONE);
        partnerRow.setVisibility(View.GONE);
        cancelButton.setOnClickListener(this);
        searchGroupView.setOnClickListener(this);
        investorView.setOnClickListener(this);
        employeeView.setOnClickListener(this);
        goButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        // The delayed setup is posted before the spinner listeners are attached.
        postSpinnerSetup();
        rootView.setOnTouchListener(this);
        // Spinner listeners are attached last, after the view spinner selection has been reset to
        // its first entry.
        resetForSpinner.setOnItemSelectedListener(this);
        viewSpinner.setOnItemSelectedListener(this);
    }

    private void postSpinnerSetup() {
        // View.post queues the runnable on the UI thread, so DelayedSpinnerSetup runs after the
        // current pass rather than immediately.
        viewForSpinner.post(new DelayedSpinnerSetup(this));
    }

    private void processGroupSearch() {
        // Does nothing unless AppUtils2.validateGroup accepts the search field text.
        if (AppUtils2.validateGroup(searchGroupView.getText().toString(), getActivity())) {
            // Compares the visible title rather than selectedType. "Reset Password" shows the
            // send-to recipients and hides the partner row; any other view shows the partner row
            // and hides the recipients.
            if (viewSpinner.getSelectedItem().toString().equals("Reset Password")) {
                groupTable.setVisibility(View.VISIBLE);
                sendToTable.setVisibility(View.VISIBLE);
                partnerRow.setVisibility(View.GONE);
            } else {

                groupTable.setVisibility(View.VISIBLE);
                sendToTable.setVisibility(View.GONE);
                partnerRow.setVisibility(View.VISIBLE);
            }
            fetchGroupDetails();
        }
    }

    /**
     * Builds a fresh parameter list for the given request type and also stores it in the
     * requestParams field. An unrecognised type returns an empty list, so the request would be
     * sent with no fields.
     */
    public ArrayList<NameValuePair> buildRequestParams(String reqtype) {
        requestParams = new ArrayList<>();
        switch (reqtype) {
            case "go":
                requestParams.add(new BasicNameValuePair("cmdAction", "getGroupDetailReport"));
                requestParams.add(new BasicNameValuePair("type", selectedType));
                requestParams.add(new BasicNameValuePair("name", groupCode));
                // Partner logins ("loginfor" equal to "P") send the default branch code as
                // selEmployee; every other login sends the default meCode.
                if (AppUtils2.getDefaultString("loginfor", getActivity()).equals("P")) {
                    requestParams.add(new BasicNameValuePair("selEmployee", AppUtils2
                            .getDefaultString("defaultbrCode", getActivity())));
                } else {
                    requestParams.add(new BasicNameValuePair("selEmployee", AppUtils2
                            .getDefaultString("defaultmeCode", getActivity())));
                }
                requestParams.add(new BasicNameValuePair("sessionid", AppUtils2.getDefaultString(
                        "sessionId", getActivity())));
                break;
            case "serachgroup": {
                // Filters the group list by the text currently in the search field.
                String serverName = searchGroupView.getText().toString();
                requestParams.add(new BasicNameValuePair("cmdAction", "showMAAcntMenu"));
                requestParams.add(new BasicNameValuePair("type", "group"));
                requestParams.add(new BasicNameValuePair("filterGrp", serverName));
                requestParams.add(new BasicNameValuePair("selEmployee", AppUtils2.getDefaultString(
                        "defaultbrCode", getActivity())));
                requestParams.add(new BasicNameValuePair("sessionid", AppUtils2.getDefaultString(
                        "sessionId", getActivity())));
                break;
            }
            case "invester":
                requestParams.add(new BasicNameValuePair("cmdAction", "showMAAcntMenu"));
                requestParams.add(new BasicNameValuePair("type", "investor"));
                requestParams.add(new BasicNameValuePair("cmbGrp", groupCode));
                requestParams.add(new BasicNameValuePair("sessionid", AppUtils2.getDefaultString(
                        "sessionId", getActivity())));
                break;
            case "sendmail":
                requestParams.add(new BasicNameValuePair("cmdAction", "updateGroupIdPwd"));
                requestParams.add(new BasicNameValuePair("appFor", "mpdesk"));
                requestParams.add(new BasicNameValuePair("currentView", ""));
                // Uses the same selEmployee rule as the "go" request.
                if (AppUtils2.getDefaultString("loginfor", getActivity()).equals("P")) {
                    requestParams.add(new BasicNameValuePair("selEmployee", AppUtils2
                            .getDefaultString("defaultbrCode", getActivity())));
                } else {
                    requestParams.add(new BasicNameValuePair("selEmployee", AppUtils2
                            .getDefaultString("defaultmeCode", getActivity())));
                }
                requestParams.add(new BasicNameValuePair("filterGrp", "Search+Group"));
                requestParams.add(new BasicNameValuePair("cmbGrp", groupCode));
                requestParams.add(new BasicNameValuePair("detl", "physical"));
                requestParams.add(new BasicNameValuePair("grp", groupCode));
                requestParams.add(new BasicNameValuePair("loginid", loginIdView.getText()
                        .toString()));
                // An unticked recipient is sent as an empty string rather than left out, so the
                // server always receives all three fields.
                requestParams.add(new BasicNameValuePair("groupEmail", groupCheck.isChecked() ? groupEmail : ""));
                requestParams.add(new BasicNameValuePair("partnerEmail", partnerCheck.isChecked() ? partnerEmail : ""));
                requestParams.add(new BasicNameValuePair("relHandlerEmail", employeeCheck.isChecked() ? relHandlerEmail : ""));
                requestParams.add(new BasicNameValuePair("sessionid", AppUtils2.getDefaultString(
                        "sessionId", getActivity())));
                break;
            case "getUCCDetailsByPartner":
                requestParams.add(new BasicNameValuePair("cmdAction", "getUCCDetailsByPartner"));
                requestParams.add(new BasicNameValuePair("brCode", AppUtils2.getDefaultString(
                        "defaultbrCode", getActivity())));
                break;
            case "getPartnerEmployeeList":
                requestParams.add(new BasicNameValuePair("cmdAction", "getPartnerEmployeeList"));
                requestParams.add(new BasicNameValuePair("brCode", AppUtils2.getDefaultString(
                        "defaultbrCode", getActivity())));
                requestParams.add(new BasicNameValuePair("meCode", AppUtils2.getDefaultString(
                        "defaultmeCode", getActivity())));
                break;
            case "postQryLoginPass":
                requestParams.add(new BasicNameValuePair("cmdAction", "postQryLoginPass"));
                requestParams.add(new BasicNameValuePair("brCode", AppUtils2.getDefaultString(
                        "defaultbrCode", getActivity())));
                requestParams.add(new BasicNameValuePair("meCode", AppUtils2.getDefaultString(
                        "defaultmeCode", getActivity())));
                // code stays "NA" unless it has been assigned elsewhere; userType is "C" or "P" as
                // set by the check methods.
                requestParams.add(new BasicNameValuePair("code", code));
                requestParams.add(new BasicNameValuePair("type", userType));
                break;
            case "getUCCDetails":
                requestParams.add(new BasicNameValuePair("cmdAction", "getUCCDetails"));
                requestParams.add(new BasicNameValuePair("ucc", ucc));
                break;

            default:
                break;
        }
        return requestParams;

    }

    /**
     * Handles every reply by the type string its request was created with. A reply type with no
     * matching branch is ignored, and a parse failure is thrown to the caller.
     */
    @Override
    public void onResult(String result, String type) throws Exception {
        if (type.equals("success")) {
            // brCode is not assigned in any of the shown methods, so what this stores depends on
            // code outside them.
            AppUtils2.putDefaultString("brCode", brCode, getActivity());
        } else if (type.equals("viewforchange")) {
            // Only the part before the first "----" is cached. For example, "X----Y" is stored as
            // "X".
            result = result.split("----")[0];
            AppUtils2.putDefaultString("groups", result, getActivity());
        } else if (type.equals("getUCCDetailsByPartner")) {
            AppUtils2.putDefaultString("invGroup", result, getActivity());
        } else if (type.equals("getPartnerEmployeeList")) {
            AppUtils2.putDefaultString("empGroup", result, getActivity());
        } else if (type.equals("postQryLoginPass")) {
            // An empty reply is treated as a server failure and shows a generic alert instead of
            // being parsed.
            if ("".equals(result)) {
                AppUtils2.showAlert("There is some technical problem !!.", getActivity());

            } else {
                showRemarkResult(result, getActivity());
            }
        } else if (type.equals("getUCCDetails")) {
            showWealthEmail(result, getActivity());
        } else if (type.equals("sendmail")) {
            String[] parts = result.split("----");
            // The outcome is read from index 2 of the first row's "data" array in the first "----"
            // part. Any value other than "success" ends the branch with no message.
            JSONObject dataObj = new JSONObject(parts[0]);
            JSONArray dataArray = dataObj.getJSONArray("rows");
            JSONObject arrayObj = dataArray.getJSONObject(0);
            JSONArray arrayObj1 = arrayObj.optJSONArray("data");
            String succes = arrayObj1.getString(2).toString();

            if (succes.equals("success")) {

                // if success show alert dialog box
                AppUtils2.showAlert(getString(R.string.msg_email_sucess), getActivity());

            }

        } else if (type.equals("go")) {
            // A successful group lookup collapses the slide panel and marks it with the flag,
            // matching toggleLayout's pairing.
            slidePanelOpen = true;
            AppUtils2.collapseView(slidePanel);
            String[] parts = result.split("----");

            // Part 0 holds the recipient emails and part 1 the group details. Any part after the
            // first reads parts[1], so a reply with more than two parts fills the same views
            // again.
            for (int i = 0; i < parts.length; i++) {

                if (i == 0) {
                    JSONObject dataObj1 = new JSONObject(parts[0]);
                    JSONArray dataArray1 = dataObj1.getJSONArray("rows");
                    JSONObject arrayObj1 = dataArray1.getJSONObject(0);
                    JSONArray arrayObj2 = arrayObj1.optJSONArray("data");

                    // data[0] is the group email, data[1] the partner email, data[2] the partner
                    // label and data[3] the relationship handler email. With one entry or fewer,
                    // the values from an earlier reply are kept.
                    if (arrayObj2.length() > 1) {
                        groupEmail = arrayObj2.getString(0);
                        partnerEmail = arrayObj2.getString(1);
                        relHandlerEmail = arrayObj2.getString(3);
                        partnerLabel = arrayObj2.getString(2);
                        // "NA" becomes "". For example, data ["a","b","Partner","NA"] leaves
                        // relHandlerEmail empty, so a partner login later hides the employee row.
                        if (relHandlerEmail.equals("NA")) {
                            relHandlerEmail = "";
                        }
                    }

                } else {

                    JSONObject dataObj2 = new JSONObject(parts[1]);
                    JSONArray dataArray2 = dataObj2.getJSONArray("rows");
                    JSONObject arrayObj2 = dataArray2.getJSONObject(0);
                    JSONArray arrayObj3 = arrayObj2.optJSONArray("data");
                    // Index 1 of the detail row is skipped; indices 0 and 2 to 6 fill the group
                    // name, login id, contact, email, mobile and partner views.
                    groupNameView.setText(arrayObj3.getString(0));
                    loginIdView.setText(arrayObj3.getString(2));
                    contactView.setText(arrayObj3.getString(3));
                    emailView.setText(arrayObj3.getString(4));
                    mobileView.setText(arrayObj3.getString(5));
                    partnerView.setText(arrayObj3.getString(6));

                    // A literal "null" string from the server, in any case, hides the group
                    // recipient and unticks it, so it is not sent in the mail request.
                    if ("null".equalsIgnoreCase(groupEmail)) {
                        groupRow.setVisibility(View.GONE);
                        groupCheck.setChecked(false);

                    } else {
                        groupRow.setVisibility(View.VISIBLE);
                        groupCheck.setChecked(true);
                        groupCheck.setText(arrayObj3.getString(0));
                    }
                    // The partner row's visibility and checked state are not changed here; only
                    // its label is set.
                    partnerCheck.setText(partnerLabel);
                    // For partner logins the handler recipient is offered only when an address
                    // exists. Other logins always see it ticked, whatever the address.
                    if (AppUtils2.getDefaultString("loginfor", getActivity()).equals("P")) {
                        if ("null".equalsIgnoreCase(relHandlerEmail)
                                || "".equalsIgnoreCase(relHandlerEmail)) {
                            employeeRow.setVisibility(View.GONE);
                            employeeCheck.setChecked(false);
                        } else {
                            employeeRow.setVisibility(View.VISIBLE);
                            employeeCheck.setText(arrayObj3.getString(6));
                            employeeCheck.setChecked(true);

                        }
                    } else {
                        employeeRow.setVisibility(View.VISIBLE);
                        employeeCheck.setText(arrayObj3.getString(6));
                        employeeCheck.setChecked(true);

                    }

                }

            }
        }
    }

    @Override
    public void onClick(View v) {
        // Every exception from the handlers below, including JSON errors while building a pick
        // dialog, is logged and otherwise ignored, so a failed action leaves the screen unchanged.
        try {
            switch (v.getId()) {
                case R.id.btngo:

                    // The positions match the reset-for spinner order: 0 runs the group lookup, 1
                    // checks the investor and 2 checks the employee.
                    if (resetForSpinner.getSelectedItemPosition() == 0) {
                        processGroupSearch();

                    } else if (resetForSpinner.getSelectedItemPosition() == 1) {
                        checkInvestor();
                    } else if (resetForSpinner.getSelectedItemPosition() == 2) {
                        checkEmployee();
                    }

                    break;
                case R.id.Cancel:
                    // Expands the panel again and hides the results, undoing the collapse done by
                    // the "go" response.
                    slidePanelOpen = false;
                    AppUtils2.expandView(slidePanel);
                    groupTable.setVisibility(View.GONE);
                    sendToTable.setVisibility(View.GONE);
                    partnerRow.setVisibility(View.GONE);
                    break;
                case R.id.searchgroup:
                    showGroupSearchDialog();

                    break;
                case R.id.spinvestor:
                    showInvestorSearchDialog("spinvestor");
                    break;
                case R.id.sp_employee:
                    showEmployeeSearchDialog();

                    break;
                case R.id.submit:
                    int sumval = 0;
                    // The mail is offered only when at least one recipient checkbox is ticked;
                    // otherwise the user is asked to choose an address.
                    if ((partnerCheck.isChecked() || groupCheck.isChecked() || employeeCheck
                            .isChecked()) == true) {
                        sumval = 1;
                    }

                    if (sumval > 0) {
                        showConfirmDialog("client");

                    } else {
                        AppUtils2.showAlert(getString(R.string.msg_anyone_emailid), getActivity());
                    }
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
}
