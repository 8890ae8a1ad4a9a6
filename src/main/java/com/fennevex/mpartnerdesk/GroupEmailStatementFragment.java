/*
 * Builds a form for requesting an emailed statement for a group and sends it to the server through
 * HttpRequestTask. Arguments passed in switch the form into a locked mode, with report type, sub
 * type and group fixed, and at once fetch the group's investors and default email address. Every
 * request sets this fragment as its listener, and onResult routes each reply by the same type
 * string the request was given. onCreateView must run bindViews, initFromArguments and setupViews
 * in that order, since each relies on the views, lists and indices the one before sets. The chosen
 * addresses, indices and codes live in fields that getMailParams reads when the request is sent.
 */
package com.fennevex.mpartnerdesk;

import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fennevex.mpartnerdesk.adapter.SearchAdapter;
import com.fennevex.mpartnerdesk.bean.FillComboBean;
import com.fennevex.mpartnerdesk.bean.SearchBean;
import com.fennevex.mpartnerdesk.common.AppConstants;
import com.fennevex.mpartnerdesk.common.AppUtils;
import com.fennevex.mpartnerdesk.common.AppUtils2;
import com.fennevex.mpartnerdesk.common.BaseAppFragment;
import com.fennevex.mpartnerdesk.common.DialogHelper;
import com.fennevex.mpartnerdesk.common.FillComboDialog;
import com.fennevex.mpartnerdesk.common.FlowLayout;
import com.fennevex.mpartnerdesk.httpcall.HttpRequestTask;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupEmailStatementFragment extends BaseAppFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, Response.ErrorListener {

    // --- Views ---
    private View rootView;
    /**
     * Shown only while a group with investors is chosen, or when the form opens with arguments;
     * hidden again after a reply or a group reload.
     */
    LinearLayout mailBackLayout;
    /**
     * Dimmed to 0.65 alpha in argument mode to show that these choices cannot be changed.
     */
    private LinearLayout rptComboLayout, subTypeCmbLayout,
            groupCmbLayout, investorCmbLayout;
    TextView reportTypeTextView, subTypeTextView,
            userNameTextView, groupNameTextView, investorTextView;
    private TextView titleTextView, userMailTextView, addNewEmailTextBtn;
    private CardView investorDetailCardView;
    private CheckBox userMailCheckBox, addMailCheckBox;
    EditText searchEditText;
    private EditText addEmailEditText, remarksEditText;
    private Button sendButton;
    Spinner viewSpinner;
    private RelativeLayout addMailLayout;
    private FlowLayout mailFlowLayout, invFlowLayout;

    // --- Popups ---
    private FillComboDialog reportTypePopup, investorPopup;
    FillComboDialog subTypePopup;

    // --- State & Data ---
    boolean isFreshRequest = true;
    /**
     * Index into reportTypes and the case chosen in getMailParams: 0 valuation, 1 ELSS, 2 SIP, 3
     * P&L, following the order of getSubTypeMap.
     */
    int reportTypeIndex = 0;
    /**
     * Position within the current report type's sub type list; its entry's code becomes
     * reportTypeCode.
     */
    private int subTypeIndex = 0;
    /**
     * investorCode and investorName go out as cmbInv and investorName; "All" stands for no single
     * investor.
     */
    String groupCode, investorCode,
            investorName = "All", reportTypeCode = "";
    /**
     * Default values for the ELSS, SIP and P&L parameters; initFromArguments fills in the date,
     * ELSS status and financial year.
     */
    private String asOnDate, elssStatus, sipStatus = "All",
            reportType = "",
            financialYear = "", transactionPeriod = "";
    String placeholderText;
    /**
     * Extra recipient addresses, at most five (see addTypedEmail). Replaced with a new list when
     * the extra-address box is unchecked and cleared after each mail reply.
     */
    ArrayList<String> additionalEmails;
    /**
     * Value strings that showSelectedParams pairs with labels by position.
     */
    private ArrayList<String> selectedParams = new ArrayList<>();

    /**
     * investors is filled from the selectgroup reply; reportTypes is built once in bindViews, each
     * entry holding its own sub type list.
     */
    private ArrayList<FillComboBean> investors, reportTypes;
    ArrayList<FillComboBean> subTypes;

    HttpRequestTask httpTask;
    /**
     * Set to this fragment in onCreateView before any request is built, so each HttpRequestTask
     * reports back to onResult.
     */
    BaseAppFragment callbackFragment;

    // Input filter for the remarks field
    InputFilter remarksFilter = new AllowedCharsFilter(this);


    /**
     * Any arguments bundle puts the form in locked mode and reads the preset choices from it; with
     * none, the defaults come from stored values. In locked mode it then requests the investor
     * list and the default email at once, and their replies fill the rest of the form.
     */
    private void initFromArguments() {
       Bundle args = getArguments();

        if (args != null) {
            isFreshRequest = false;
            mailBackLayout.setVisibility(View.VISIBLE);
            investorDetailCardView.setVisibility(View.VISIBLE);
            reportTypeIndex = getArguments().getInt("RPT_INDEX");
            reportType = getArguments().getString("REPORT_TYPE");
            subTypeIndex = getArguments().getInt("SUB_TYPE_INDEX");
            investorName = getArguments().getString("INVESTOR_NAME");
            groupCode = getArguments().getString("groupCode");
            String groupName = AppUtils2.getDefaultString("groupnamesearch",getActivity());
            groupNameTextView.setText(groupName);
            rptComboLayout.setAlpha(0.65f);
            subTypeCmbLayout.setAlpha(0.65f);
            groupCmbLayout.setAlpha(0.65f);
            investorCode = getArguments().getString("cmbInv");
            // The date is formatted as day/month/year, in the form the ELSS request sends as
            // asOnDate.
            asOnDate = new SimpleDateFormat("dd/MM/yyyy").format(new Date());
            elssStatus = "both";
            int currentMonth = Calendar.getInstance().get(Calendar.MONTH);
            // Calendar.MONTH is zero-based, so months 0–2 (January to March) belong to the
            // financial year ending this calendar year. In month 2 of year Y the label is
            // "(Y-1)-Y"; from month 3 on it is "Y-(Y+1)".
            int currentYear = Calendar.getInstance().get(Calendar.YEAR) + (currentMonth < 3 ? 0 : 1);
            financialYear = (currentYear - 1) + "-" + currentYear;
            transactionPeriod = "both";

            showSelectedParams();
            // The detail card is hidden when there are no chosen values to list.
            if(selectedParams.size() == 0) {
                investorDetailCardView.setVisibility(View.GONE);
            }
        } else {
            investorDetailCardView.setVisibility(View.GONE);
            groupCode = AppUtils2.getDefaultString("brCode",getActivity());
            asOnDate = new SimpleDateFormat("dd/MM/yyyy").format(new Date());
            elssStatus = "both";
            investorCode = "All";
            sipStatus = "All";
            int currentMonth = Calendar.getInstance().get(Calendar.MONTH);
            Log.e("currentMonth", "currentMonth :" + currentMonth);
            int currentYear = Calendar.getInstance().get(Calendar.YEAR) + (currentMonth < 3 ? 0 : 1);
            financialYear = (currentYear - 1) + "-" + currentYear;
            transactionPeriod = "both";
        }

        // A fresh form waits for a group to be picked before fetching investors and the email.
        if (!isFreshRequest) {
            requestGroupList();
            requestDefaultEmail();
        }
    }

    /**
     * Asks for the investors of groupCode. The reply comes back to onResult as "selectgroup",
     * which splits it and fills the investor popup.
     */
    final void requestGroupList() {
        httpTask = new HttpRequestTask();
        httpTask.setUrl(AppUtils2.mobApp4Url);
        httpTask.setShowProgress(true);
        httpTask.setContext(getActivity());
        httpTask.setType("selectgroup");
        httpTask.setListener(callbackFragment);

        ArrayList<NameValuePair> postParameters = new ArrayList<NameValuePair>();
        // "invester" picks the investor branch of buildGroupParams, which sends cmbGrp with the
        // current groupCode.
        postParameters
                = buildGroupParams("invester");

        httpTask.setShowProgress(true);
        httpTask.setParams(postParameters);
        httpTask.execute("");
    }

    /**
     * Builds the POST body for the mail request. The report index picks the cmdAction and its own
     * fields (SIP sends sipStatus and no cmbRptType), and then the group, investor, recipient and
     * remarks fields are added for every type. An index outside 0–3 falls back to valuation.
     */
    private ArrayList<NameValuePair> getMailParams() {
        ArrayList<String> mailTo = new ArrayList<>();
        ArrayList<NameValuePair> params = new ArrayList<>();

        switch (reportTypeIndex) {
            case 0:
                params.add(new BasicNameValuePair("cmdAction", "requestMailForValuation"));
                params.add(new BasicNameValuePair("cmbRptType", reportTypeCode));
                break;

            case 1:
                params.add(new BasicNameValuePair("cmdAction", "requestMailForELSS"));
                params.add(new BasicNameValuePair("asOnDate", asOnDate));
                params.add(new BasicNameValuePair("elssStatus", elssStatus));
                params.add(new BasicNameValuePair("cmbRptType", reportTypeCode));
                break;

            case 2:
                params.add(new BasicNameValuePair("cmdAction", "requestMailForSIPValuation"));
                params.add(new BasicNameValuePair("sipStatus", sipStatus));
                break;

            case 3:
                params.add(new BasicNameValuePair("cmdAction", "requestMailForPnL"));
                params.add(new BasicNameValuePair("cmbRptType", reportTypeCode));
                params.add(new BasicNameValuePair("financialYear", financialYear));
                params.add(new BasicNameValuePair("transactionPeriod", transactionPeriod));
                break;

            default:
                params.add(new BasicNameValuePair("cmdAction", "requestMailForValuation"));
                params.add(new BasicNameValuePair("cmbRptType", reportTypeCode));
        }
        params.add(new BasicNameValuePair("groupCode", groupCode));
        params.add(new BasicNameValuePair("cmbInv", investorCode));
        params.add(new BasicNameValuePair("investorName", investorName));

        if (userMailCheckBox.isChecked()) {
            mailTo.add("mailToGrpSubGrp");
        }

        if (addMailCheckBox.isChecked()) {
            mailTo.add("additionalEmailIds");
        }

        // Both boxes checked gives "mailToGrpSubGrp,additionalEmailIds"; with neither checked an
        // empty string is sent.
        params.add(new BasicNameValuePair("mailTo", TextUtils.join(",",mailTo)));
        if(additionalEmails.size() > 0) {
            params.add(new BasicNameValuePair("additionalEmailIds", TextUtils.join(",", additionalEmails)));
        } else {
            params.add(new BasicNameValuePair("additionalEmailIds", ""));
        }
        // The group name is taken from the visible text, not from stored values.
        params.add(new BasicNameValuePair("groupName", groupNameTextView.getText().toString()));
        String remarks = remarksEditText.getText().toString().trim();
        params.add(new BasicNameValuePair("remarks", remarks));
        Log.d("PARAMS", "getMailStatementParams: "+ params.toString());
        return  params;
    }

    /**
     * Asks for the group menu with no filter and no progress dialog. The reply arrives as
     * "viewforchange", and its first part is stored as the group list that showGroupSearchDialog
     * reads.
     */
    final void requestGroupMenu() {
        ArrayList<NameValuePair> postParameters = new ArrayList<NameValuePair>();
        httpTask = new HttpRequestTask();
        httpTask.setUrl(AppUtils2.mobApp4Url);
        httpTask.setContext(getActivity());
        httpTask.setType("viewforchange");
        httpTask.setListener(callbackFragment);

        postParameters.add(new BasicNameValuePair("cmdAction", "showMAAcntMenu"));
        postParameters.add(new BasicNameValuePair("type", "group"));
        postParameters.add(new BasicNameValuePair("filterGrp", ""));
        postParameters.add(new BasicNameValuePair("selEmployee", AppUtils2.getDefaultString("brCode", getActivity())));
        postParameters.add(new BasicNameValuePair("sessionid", AppUtils2.getDefaultString("sessionId", getActivity())));

        httpTask.setShowProgress(false);
        httpTask.setParams(postParameters);
        httpTask.execute("");
    }

    /**
     * Each report type's code is its index as text ("0" to "3"), and each one carries the sub
     * types that getSubTypeMap gives for the same index. The number of names in report_type_array
     * must not exceed the four indices getSubTypeMap covers.
     */
    private ArrayList<FillComboBean> buildReportTypes() {
        ArrayList<FillComboBean> types = new ArrayList<>();
        String[] rptTypes = getResources().getStringArray(R.array.report_type_array);
        for (int i = 0, total = rptTypes.length; i < total; i++) {
            FillComboBean fillComboBean = new FillComboBean(String.valueOf(i), rptTypes[i]);
            fillComboBean.setSubTypeList(toFillComboList(getSubTypeMap(i)));
            types.add(fillComboBean);
        }
        return  types;
    }

    // --- Validation ---
    private boolean validateEmail() {
        // Trimmed first, so leading or trailing spaces neither fail the pattern nor make a
        // different copy of an address already added.
        String email = addEmailEditText.getText().toString().trim();
        addEmailEditText.setError(null);
        // Matches a simple e-mail address pattern
        if (email.matches("^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$")
                && email.length() > 0 && !additionalEmails.contains(email)) {
            addEmailEditText.setError(null);
            return true;
        } else if (additionalEmails.contains(email)) {
            addEmailEditText.setError("This Email Id is already added.");
            return false;
        } else {
            addEmailEditText.setError(getString(R.string.errorOnInvalidEmailID));
            return false;
        }
    }

    /**
     * Needs at least one recipient source. Checking the user box also needs a default address
     * stored in AppConstants.emptyText, which the getDefaultEmailId reply sets. Checking only the
     * extra-address box needs at least one added address.
     */
    private boolean isSubmitAllowed() {
        if ((userMailCheckBox.isChecked() || addMailCheckBox.isChecked())) {
            if ((userMailCheckBox.isChecked() && TextUtils.isEmpty(AppConstants.emptyText))
                    || (!userMailCheckBox.isChecked() && addMailCheckBox.isChecked()
                    && additionalEmails.size() == 0)) {
                return false;
            }
        } else {
            return false;
        }
        return true;
    }

    //Email Statement Request
    private void sendMailRequest() {
        httpTask = new HttpRequestTask();
        httpTask.setUrl(AppUtils2.mobApp4Url);
        httpTask.setContext(getActivity());
        httpTask.setShowProgress(true);
        httpTask.setListener(callbackFragment);
        httpTask.setType("requestMailForValuation");
        httpTask.setParams(getMailParams());
        httpTask.execute("");
    }

    /** Adds the typed address to additionalEmails, which holds five at most; false when it is full. */
    private boolean addTypedEmail() {
        // The check runs before adding, so the fifth address is accepted and a sixth gets the
        // message. The field is cleared after adding, and the tags are rebuilt so that the new
        // entry shows.
        if (additionalEmails.size() < 5) {
            additionalEmails.add(addEmailEditText.getText().toString().trim());
            addEmailEditText.setText("");
            refreshEmailTags();
            return true;
        }
        new DialogHelper()
                .showAppMessage("Maximum five Email Ids are allowed." , getActivity());
        return false;
    }

    /**
     * Chooses a label set by report type first (ELSS, P&L) and then by sub type index 4, which
     * under valuation is Transaction Date Wise. It adds a blue label and a bold value per chosen
     * value. Label i is paired with selectedParams entry i, so the label array must hold at least
     * as many entries.
     */
    private void showSelectedParams() {
        String[] labelArray;
        if (reportTypeIndex == 1) labelArray = getResources().getStringArray(R.array.elss_label_array);
        else if (reportTypeIndex == 3) labelArray = getResources().getStringArray(R.array.pnl_label_array);
        else if (subTypeIndex == 4) labelArray = getResources().getStringArray(R.array.trxn_label_array);
        else labelArray = getResources().getStringArray(R.array.label_array);

        int selectedCount = selectedParams.size();
        FlowLayout.FlowLayoutParams layoutParams = new FlowLayout.FlowLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        for (int i = 0; i < selectedCount; i++) {
            TextView label = new TextView(getActivity());
            label.setTextColor(ContextCompat.getColor(getActivity(), R.color.bluecolor));
            label.setText(labelArray[i]);
            label.setTextSize(14);
            label.setLayoutParams(layoutParams);
            invFlowLayout.addView(label);

            TextView value = new TextView(getActivity());
            value.setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
            value.setText(" " + selectedParams.get(i));
            value.setTypeface(null, Typeface.BOLD);
            value.setTextSize(14);
            // A comma is added after every value except the last, so three values read "A, B, C".
            if (selectedCount > 1 && i < selectedCount - 1) {
                value.append(", ");
            }
            value.setLayoutParams(layoutParams);
            invFlowLayout.addView(value);
        }
    }

    /**
     * Locks or unlocks the branch spinner by mode and registers the listeners. It then marks the
     * current report type, investor and sub type in their popups. It must run after
     * initFromArguments, because it reads reportTypeIndex, subTypeIndex and investorCode; in
     * argument mode those indices must lie within reportTypes and that type's sub type list.
     */
    private void setupViews() {
        if (isFreshRequest) {
            viewSpinner.setEnabled(true);
            viewSpinner.setClickable(true);
            mailBackLayout.setVisibility(View.GONE);
        } else {
            viewSpinner.setEnabled(false);
            viewSpinner.setClickable(false);
            mailBackLayout.setVisibility(View.VISIBLE);
        }
        groupNameTextView.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        addNewEmailTextBtn.setOnClickListener(this);
        addMailCheckBox.setOnCheckedChangeListener(this);

        reportTypeTextView.setOnClickListener(this);
        subTypeTextView.setOnClickListener(this);
        investorTextView.setOnClickListener(this);
        setupSpinner();
        reportTypePopup.setItemListener(new BranchSelectListener(this));
        reportTypePopup.addSelection(reportTypes.get(reportTypeIndex));
        reportTypeTextView.setText(reportTypes.get(reportTypeIndex).getName());

        investorPopup.setItemListener(new ItemNameListener(this));
        // Only the first investor whose code matches is marked; with no match the investor text
        // stays unchanged.
        for (FillComboBean investor : investors) {
            if (investor.getCode().equals(investorCode)) {
                investorPopup.addSelection(investor);
                investorTextView.setText(investor.getName());
                break;
            }
        }

        subTypePopup.setItemListener(new SubTypeSelectListener(this));
        // The sub type list is taken again from the chosen report type, because bindViews started
        // it from report type 0.
        subTypes = reportTypes.get(reportTypeIndex).getSubTypeList();
        subTypePopup.updateItems(subTypes);
        subTypePopup.addSelection(subTypes.get(subTypeIndex));
        reportTypeCode = subTypes.get(subTypeIndex).getCode();
        subTypeTextView.setText(subTypes.get(subTypeIndex).getName());
    }


    private void setupSpinner() {
        // post queues the listener on the spinner's message queue, so it runs after the current
        // setup work has finished.
        viewSpinner.post(new AttachEmployeeListener(this));
    }

    /** Rebuilds the e-mail tags in the flow view from the added addresses. */
    final void refreshEmailTags() {
        ViewGroup.LayoutParams layoutParams = new FlowLayout.FlowLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        ((ViewGroup.MarginLayoutParams) layoutParams).setMargins(0, 8, 8, 8);
        int tagCount = additionalEmails.size();
        mailFlowLayout.removeAllViews();
        for (int i = 0; i < tagCount; i++) {
            final View tagItem = getActivity().getLayoutInflater()
                    .inflate(R.layout.layout_mail_tag, null);
            tagItem.setLayoutParams(layoutParams);
            TextView mailText = tagItem.findViewById(R.id.mailTextView);
            mailText.setText(additionalEmails.get(i));
            ImageView removeImage = tagItem.findViewById(R.id.closeIcon);
            removeImage.setOnClickListener(new RemoveItemListener(this, i));
            mailFlowLayout.addView(tagItem);
        }
    }

    /**
     * Fills the branch spinner from the stored "EmployeeList" JSON and its "rows" array; a missing
     * or malformed value throws JSONException, which both callers catch and log.
     */
    private void loadEmployeeList() throws JSONException {
        String res = AppUtils2.getDefaultString("EmployeeList", getActivity());
        JSONObject obj = new JSONObject(res);

        JSONArray ar = obj.getJSONArray("rows");
        AppUtils2.populateBranchSpinner(viewSpinner, getActivity(), ar, null);
    }

    /**
     * Asks for the group's default address. The reply, "getDefaultEmailId", stores it in
     * AppConstants.emptyText, which isSubmitAllowed checks.
     */
    private void requestDefaultEmail() {
        httpTask = new HttpRequestTask();
        httpTask.setUrl(AppUtils2.mobApp4Url);
        httpTask.setContext(getActivity());
        httpTask.setShowProgress(true);
        httpTask.setListener(callbackFragment);
        httpTask.setType("getDefaultEmailId");
        ArrayList<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("cmdAction", "getDefaultEmailId"));
        params.add(new BasicNameValuePair("groupCode", groupCode));
        httpTask.setParams(params);
        httpTask.execute("");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        AppUtils2.setCurrentLabel("request email");
    }

    /**
     * Unchecking the extra-address box hides the input and drops every added address, so none of
     * them can be sent later.
     */
    @Override
    public void onCheckedChanged(CompoundButton view, boolean isChecked) {
        if (view.getId() == R.id.addMailCheckBox) {
            if (isChecked) {
                addMailLayout.setVisibility(View.VISIBLE);
                mailFlowLayout.setVisibility(View.VISIBLE);
            } else {
                addMailLayout.setVisibility(View.GONE);
                mailFlowLayout.setVisibility(View.GONE);
                additionalEmails = new ArrayList<>();
                refreshEmailTags();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Group search, report type and sub type only open on a fresh form; in argument mode
            // these fixed choices ignore taps, while the investor can still be changed.
            case R.id.searchgroup:
                try {
                    if (isFreshRequest) showGroupSearchDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.reportTypeTextview:
                if (isFreshRequest) reportTypePopup.show();
                break;
            case R.id.subTypeTextview:
                if (isFreshRequest) subTypePopup.show();
                break;
            case R.id.investorTextview:
                investorPopup.show();
                break;
            case R.id.addNewEmailTextBtn:
                // addTypedEmail runs only for a valid, new address, so the cap check never sees a
                // malformed or repeated one.
                if (validateEmail()) {
                    addTypedEmail();
                }
                break;
            case R.id.sendButton:
                // When both boxes are checked and the field is empty, the request is sent without
                // isSubmitAllowed. A valid address left in the field is added to additionalEmails
                // before sending, because getMailParams reads the list and not the field.
                if (addMailCheckBox.isChecked() && userMailCheckBox.isChecked()) {
                    if (!"".equals(addEmailEditText.getText().toString().trim())) {
                        if (validateEmail() && isSubmitAllowed() && addTypedEmail()) {
                            sendMailRequest();
                        }
                    } else {
                        sendMailRequest();
                    }
                } else if (addMailCheckBox.isChecked() && !userMailCheckBox.isChecked()) {
                    // With only extra addresses chosen, a typed address must pass validation and
                    // fit under the cap before the request goes out; an empty field needs at least
                    // one address already added.
                    if (!"".equals(addEmailEditText.getText().toString().trim())) {
                        if (validateEmail() && addTypedEmail()) {
                            sendMailRequest();
                        }
                    } else {
                        if (additionalEmails.size() > 0) {
                            sendMailRequest();
                        } else {
                            new DialogHelper()
                                    .showAppMessage("Atleast one E-Mail Id needed to submit Request."
                                            , getActivity());
                        }
                    }
                } else if (isSubmitAllowed()) {
                    sendMailRequest();
                } else {
                    new DialogHelper()
                            .showAppMessage("Atleast one E-Mail Id needed to submit Request."
                                    , getActivity());
                }
                break;
            default:
                break;
        }
    }


    /**
     * Lists the stored groups in a full-screen searchable dialog. The adapter reports a choice to
     * callbackFragment, the text watcher filters as the user types, and closing the dialog
     * triggers RefreshGroupOnDismiss. Missing or malformed stored JSON throws, which onClick
     * catches and logs.
     */
    public void showGroupSearchDialog() throws JSONException {
        ArrayList<SearchBean> list = new ArrayList<SearchBean>();
        final Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.layout_popup);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setTitle(getString(R.string.group_popupTitle));
        searchEditText = dialog.findViewById(R.id.searchdata);
        ListView lstView = dialog.findViewById(R.id.listview01);

        String res = AppUtils2.getDefaultString("groups", getActivity());
        JSONObject obj = new JSONObject(res);
        JSONArray ar = obj.optJSONArray("rows");

        // Starts at index 1, so the first row is never listed; each row's "data" array gives the
        // bean's two values from positions 0 and 1.
        for (int i = 1; i < ar.length(); i++) {
            JSONObject obj1 = ar.getJSONObject(i);
            JSONArray data = obj1.getJSONArray("data");

            SearchBean bnf = new SearchBean(data.getString(0), data.getString(1));
            list.add(bnf);
        }

        SearchAdapter groupSearchAdapter = new SearchAdapter(getActivity(), list, this.callbackFragment, dialog);
        lstView.setAdapter(groupSearchAdapter);
        // Applies the current search text straight away, so the list matches the field before any
        // typing.
        groupSearchAdapter.filter(searchEditText.getText().toString());
        searchEditText.addTextChangedListener(new SearchTextWatcher3(this, groupSearchAdapter));

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        // The dialog opens only when "records" is above 1; otherwise a toast is shown, though the
        // dismiss listener is still set.
        if (obj.getInt("records") > 1) {
            dialog.show();
        } else {
            Toast.makeText(getActivity(), "No Record Found", Toast.LENGTH_LONG).show();
        }

        dialog.getWindow().setAttributes(lp);
        dialog.setOnDismissListener(new RefreshGroupOnDismiss(this));
    }

        /**
         * LinkedHashMap keeps insertion order, so the order of the put calls below is the order of
         * the sub type list and so the meaning of subTypeIndex. For example, index 0 with sub type
         * 6 is ClientWiseSchemeWiseSummary. Keys are the codes sent as cmbRptType; values are the
         * labels shown. Indices 0–3 are defined; any other gives null.
         */
        private LinkedHashMap<String, String> getSubTypeMap(int index) {
            LinkedHashMap<Integer, LinkedHashMap<String, String>> reportTypeMap = new LinkedHashMap<>();

            // -----------Valuation------------
            LinkedHashMap<String, String> valuationReportMap = new LinkedHashMap<>();
            valuationReportMap.put("SchemeWiseSummary", "Scheme Wise Summary");
            valuationReportMap.put("TypeWiseSummary", "Type Wise Summary");
            valuationReportMap.put("SubTypeWiseSummary", "SubType Wise Summary");
            valuationReportMap.put("SchemeWise", "Scheme Wise");
            valuationReportMap.put("TypeWise", "Type Wise");
            valuationReportMap.put("TransactionDateWise", "Transaction Date Wise");
            valuationReportMap.put("ClientWiseSchemeWiseSummary", "Investor Wise Scheme Summary");
            reportTypeMap.put(0, valuationReportMap);

            //----------ELSS-----------
            LinkedHashMap<String, String> elssReportMap = new LinkedHashMap<>();
            elssReportMap.put("SchemeWiseSummary", "Scheme Wise Summary");
            elssReportMap.put("ClientWiseSummary", "Investor Wise Summary");
            elssReportMap.put("SchemeWise", "Scheme Wise");
            elssReportMap.put("ClientWise", "Investor Wise");
            reportTypeMap.put(1, elssReportMap);

            //-----------SIP---------
            LinkedHashMap<String, String> sipReportMap = new LinkedHashMap<>();
            sipReportMap.put("SIPValuationSummary", "SIP Valuation Summary");
            reportTypeMap.put(2, sipReportMap);

            //---------PNL----------
            LinkedHashMap<String, String> pnlReportMap = new LinkedHashMap<>();
            pnlReportMap.put("TypeWiseSummary", "Type Wise Summary");
            pnlReportMap.put("SchemeWiseSummary", "Scheme Wise Summary");
            pnlReportMap.put("ClientWise", "Investor Wise");
            pnlReportMap.put("SchemeWise", "Scheme Wise");
            pnlReportMap.put("TypeWise", "Type Wise");
            reportTypeMap.put(3, pnlReportMap);

            return reportTypeMap.get(index);
        }

    /**
     * Looks up every view and creates the lists and the three popups. It must run before
     * initFromArguments and setupViews, which use these fields. The remarks filter is attached
     * here, and the default address text is shown from AppConstants.emptyText as it stands now.
     */
    private void bindViews(View v) {
        titleTextView = v.findViewById(R.id.titleTextView);
        mailBackLayout = v.findViewById(R.id.mailBackLayout);
        reportTypeTextView = v.findViewById(R.id.reportTypeTextview);
        subTypeTextView = v.findViewById(R.id.subTypeTextview);
        userMailCheckBox = v.findViewById(R.id.userMailCheckBox);
        userNameTextView = v.findViewById(R.id.userNameTextView);
        viewSpinner = v.findViewById(R.id.Viewforspin);
        groupNameTextView = v.findViewById(R.id.searchgroup);
        userMailTextView = v.findViewById(R.id.userMailTextView);
        investorTextView = v.findViewById(R.id.investorTextview);
        addMailCheckBox = v.findViewById(R.id.addMailCheckBox);
        addNewEmailTextBtn = v.findViewById(R.id.addNewEmailTextBtn);
        addEmailEditText = v.findViewById(R.id.addEmailEditText);
        remarksEditText = v.findViewById(R.id.remarksEditText);
        remarksEditText.setFilters(new InputFilter[]{remarksFilter});
        addMailLayout = v.findViewById(R.id.addMailLayout);
        mailFlowLayout = v.findViewById(R.id.mailFlowLayout);
        rptComboLayout = v.findViewById(R.id.rptComboLayout);
        groupCmbLayout = v.findViewById(R.id.groupCmbLayout);
        investorCmbLayout = v.findViewById(R.id.investorCmbLayout);
        subTypeCmbLayout = v.findViewById(R.id.subTypeCmbLayout);

        invFlowLayout = v.findViewById(R.id.invFlowLayout);
        investorDetailCardView = v.findViewById(R.id.investorDetailCardView);

        sendButton = v.findViewById(R.id.sendButton);

        userMailTextView.setText(AppConstants.emptyText);
        additionalEmails = new ArrayList<>();
        investors = new ArrayList<>();
        addMailLayout.setVisibility(View.GONE);
        mailFlowLayout.setVisibility(View.GONE);

        reportTypes = buildReportTypes();
        // Starts from report type 0's sub types; setupViews replaces them once the real index is
        // known.
        subTypes = reportTypes.get(0).getSubTypeList();

        reportTypePopup = new FillComboDialog(getActivity(), getString(R.string.report_type_string),
                reportTypes);
        reportTypePopup.setMultiSelect(false);
        reportTypePopup.setAllowClear(false);

        subTypePopup = new FillComboDialog(getActivity(), getString(R.string.sub_type_string),
                subTypes);
        subTypePopup.setMultiSelect(false);
        subTypePopup.setAllowClear(false);

        try {
            titleTextView.setText(R.string.req_email_statement);
            // A JSON failure in loadEmployeeList is logged and the popups after it are still
            // built.
            loadEmployeeList();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // investorPopup holds the same list object that the selectgroup reply refills with clear
        // and addAll, so the popup sees the new entries.
        investorPopup = new FillComboDialog(getActivity(),
                getActivity().getString(R.string.recentTransactionInvestor), investors);
        investorPopup.setMultiSelect(false);
        investorPopup.setAllowClear(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {
        AppUtils2.setCurrentLabel("request email");
        // The inflated view is kept and reused, so the form keeps its state when the fragment's
        // view is rebuilt, and the setup steps run only once.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_req_email_statement, container, false);
            callbackFragment = this;

            bindViews(rootView);
            initFromArguments();
            setupViews();
        } else {
            try {
                // Detach rootView from any existing parent.
                ViewGroup parent = (ViewGroup) rootView.getParent();
                // A view can have only one parent, so the reused root must leave its old container
                // before it is returned. With no parent, removeView raises an exception, which is
                // caught and logged.
                parent.removeView(rootView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        AppUtils.logScreenView(getActivity(), getActivity().getString(R.string.fb_send_email_statement));
        return rootView;
    }

    /**
     * Puts report type and sub type back to their first entries and unchecks both boxes.
     * Unchecking the extra-address box fires onCheckedChanged, which also empties additionalEmails
     * if it was checked. With clearInvestor set, investors must not be empty, because the first
     * one is selected.
     */
    private void resetForm(boolean reloadEmpList, boolean clearInvestor) {
        reportTypeIndex = 0;
        subTypeIndex = 0;

        reportTypePopup.clearSelection();
        reportTypeTextView.setText(reportTypes.get(reportTypeIndex).getName());
        reportTypePopup.addSelection(reportTypes.get(reportTypeIndex));

        subTypePopup.clearSelection();
        subTypes = reportTypes.get(reportTypeIndex).getSubTypeList();
        subTypePopup.updateItems(subTypes);
        subTypePopup.addSelection(subTypes.get(subTypeIndex));
        reportTypeCode = subTypes.get(subTypeIndex).getCode();
        subTypeTextView.setText(subTypes.get(subTypeIndex).getName());

        if (clearInvestor) {
            investorPopup.clearSelection();
            investorPopup.addSelection(investors.get(0));
        }

        userMailCheckBox.setChecked(false);
        addMailCheckBox.setChecked(false);

        addEmailEditText.setText("");
        remarksEditText.setText("");

        if (reloadEmpList) {
            try {
                loadEmployeeList();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The code is the map key and the name its value; given a LinkedHashMap, the list keeps the
     * map's insertion order.
     */
    private ArrayList<FillComboBean> toFillComboList(HashMap<String, String> map) {
        ArrayList<FillComboBean> list = new ArrayList<>();
        for (String key : map.keySet()) {
            list.add(new FillComboBean(key, map.get(key)));
        }
        return list;
    }

    /**
     * A missing "status" throws; a missing or empty "message" is replaced by a fixed text chosen
     * by whether status equals "success", ignoring case. The form is reset and the employee list
     * reloaded before the dialog opens, so a confirmed request leaves a fresh form behind.
     */
    private void handleMailResponse(JSONObject json) throws JSONException {
        String status = json.getString("status");
        String message = null;
        if (json.has("message")) {
            message = json.getString("message");
        }
        additionalEmails.clear();

        if (message == null || message.isEmpty()) {
            if ("success".equalsIgnoreCase(status)) {
                message = "Your Request for Email Statement has been received. You will shortly " +
                        "receive email for the same.";
            } else message = "Error occured while processing the MF Statement.";
        }

        resetForm(true, true);
        mailBackLayout.setVisibility(View.GONE);
        new DialogHelper().showTitledMessageWithListener(getString(R.string.app_name),
                message, getActivity(), new ConfirmBackListener(this));
    }

    /**
     * "serachgroup" asks for groups filtered by the visible group name, and "invester" asks for
     * the investors of groupCode. Any other value returns an empty list.
     */
    public ArrayList<NameValuePair> buildGroupParams(String from) {
        ArrayList<NameValuePair> postParameters = new ArrayList<>();

        if(from.equals("serachgroup")) {
            String filterGroup = groupNameTextView.getText().toString();
            postParameters.add(new BasicNameValuePair("cmdAction", "showMAAcntMenu"));
            postParameters.add(new BasicNameValuePair("type", "group"));
            postParameters.add(new BasicNameValuePair("filterGrp", filterGroup));
            postParameters.add(new BasicNameValuePair("selEmployee", AppUtils2.getDefaultString("brCode", getActivity())));
            postParameters.add(new BasicNameValuePair("sessionid", AppUtils2.getDefaultString("sessionId", getActivity())));

        }else if(from.equals("invester")) {
            postParameters.add(new BasicNameValuePair("cmdAction", "showMAAcntMenu"));
            postParameters.add(new BasicNameValuePair("type", "investor"));
            postParameters.add(new BasicNameValuePair("cmbGrp", groupCode));
            postParameters.add(new BasicNameValuePair("sessionid", AppUtils2.getDefaultString("sessionId", getActivity())));
        }
        return postParameters;
    }

    @Override
    public void onResult(String result, String apiName) throws Exception {
        if ("getDefaultEmailId".equals(apiName)) {
            // The flag is set before parsing, so even a failed parse stops the selectgroup branch
            // from asking for the address again.
            AppConstants.isReportLoaded = true;
            JSONObject json = new JSONObject(result);
            try{
                if(json.getString("status").equals("success")) {
                    AppConstants.emptyText =  json.getString("data");
                    userMailTextView.setText(AppConstants.emptyText);

                    // On a fresh form the stored group search name is shown, or the partner name
                    // when that is empty; in argument mode the group search name is always shown.
                    if (isFreshRequest) {
                        if(TextUtils.isEmpty(AppUtils2.getDefaultString("groupnamesearch",getActivity()))) {
                            userNameTextView.setText(AppUtils2.getDefaultString("partnerName", getActivity()));
                        } else {
                            userNameTextView.setText(AppUtils2.getDefaultString("groupnamesearch",getActivity()));
                        }
                    } else {
                        userNameTextView.setText(AppUtils2.getDefaultString("groupnamesearch",getActivity()));
                    }
                }else {
                    new DialogHelper().showAppMessage(json.getString("message"), getActivity());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.e("RESPOMSE", "RESP received is: " + result);
        } else if ("requestMailForValuation".equals(apiName)) {

            try {
                handleMailResponse(new JSONObject(result));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if ("viewforchange".equals(apiName)) {
            // Only the text before the first "----" is the JSON that showGroupSearchDialog later
            // reads from "groups".
            AppUtils2.putDefaultString("groups", result.split("----")[0], getActivity());
            if (isFreshRequest) {
                // On a fresh form the stored group search values are cleared and the form reset,
                // because the group list has changed.
                AppUtils2.putDefaultString("groupnamesearch","",getActivity());
                AppUtils2.putDefaultString("groupidsearch","",getActivity());

                resetForm(false, true);
            }
            mailBackLayout.setVisibility(View.GONE);
        }else if (apiName.equals("selectgroup")) {
            String[] strArray = result.split("----");
            // The investor JSON is the part after the first "----"; a reply without that separator
            // throws ArrayIndexOutOfBoundsException.
            result = strArray[1];
            JSONObject json = new JSONObject(result);
            JSONArray ar = json.getJSONArray("rows");
            investors.clear();
            investors.addAll(AppUtils.toFillComboList(ar, true));

            investorPopup.clearSelection();

            // With exactly two entries the first is dropped and the one left supplies investorCode
            // and investorName, so the loop runs once. Any other count sets both to "All".
            if (investors.size() == 2) {
                investors.remove(0);
                for (FillComboBean investor : investors) {
                    investorCode = investor.getCode();
                    investorName = investor.getName();
                }
            } else {
                investorCode = "All";
                investorName = "All";
            }

            if (!investors.isEmpty()) {
                mailBackLayout.setVisibility(View.VISIBLE);
                // In argument mode the entry matching investorCode, as set just above, is marked.
                // On a fresh form the first entry is taken and the form reset without clearing
                // that choice.
                if (!isFreshRequest) {
                    for (FillComboBean investor : investors) {
                        if (investor.getCode().equals(investorCode)) {
                            investorPopup.addSelection(investor);
                            investorTextView.setText(investor.getName());
                            break;
                        }
                    }
                } else {
                    investorPopup.addSelection(investors.get(0));
                    investorTextView.setText(investors.get(0).getName());
                    resetForm(false, false);
                }

                // Asks for the default address only if no getDefaultEmailId reply has been handled
                // yet.
                if (!AppConstants.isReportLoaded) {
                    requestDefaultEmail();
                }

            } else {
                AppUtils2.showAlert(getResources().getString(R.string.no_investor_found_string),
                        getContext());
                mailBackLayout.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void onStatus(int status) {

    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
