/*
 * Collects the choices for an ELSS email statement request and posts them to the service through
 * HttpRequestTask. onCreateView inflates the layout once and runs bindViews, initData and
 * setupViews in that order, because each later step uses the views, lists and combo dialogs the
 * earlier ones create. With fragment arguments the form runs in fixed mode, where group, investor,
 * report type and year come from the arguments and investors and the default email are requested
 * at once; without them it runs in default mode and the group is picked from stored data. Every
 * request reports to ownerFragment, and onResult dispatches on the type tag set on the task to
 * fill the investor list, save the default email, store groups, or show the outcome and reset the
 * form.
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
import com.fennevex.mpartnerdesk.bean.ElssStatusResBean;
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
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Fragment responsible for sending ELSS statement via email requests. */
public class ElssStatementFragment extends BaseAppFragment
    implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener,
        Response.ErrorListener {

  /**
   * Applied to remarksEdit in bindViews, so it screens every character entered in the remarks.
   */
  InputFilter remarksFilter = new LettersFilter(this);
  /**
   * True until initData finds fragment arguments; decides whether the spinner, group search and
   * year combo respond to the user.
   */
  boolean isDefaultMode = true;
  /**
   * Today's date as dd/MM/yyyy, set by initData and sent as asOnDate.
   */
  private String asOnDate;
  /**
   * Set to "both" by initData in either mode and sent as elssStatus.
   */
  private String elssStatus;
  EditText searchEditText;
  private CheckBox userMailCheckBox;
  private CheckBox addMailCheckBox;
  private EditText addEmailEdit;
  private EditText remarksEdit;
  private TextView titleText;
  LinearLayout mailLayout;
  private LinearLayout reportTypeLayout;
  private LinearLayout groupLayout;
  private LinearLayout investorLayout;
  private LinearLayout subTypeLayout;
  private FlowLayout mailTagLayout;
  private FlowLayout investorFlowLayout;
  private TextView userMailText;
  TextView userNameText;
  TextView groupSearchText;
  TextView reportTypeText;
  TextView investorText;
  TextView subTypeText;
  private TextView addEmailButton;
  Spinner employeeSpinner;
  /** The employee key last chosen in employeeSpinner; it is also stored as "brCode". */
  String emptyValue;
  private CardView investorCard;
  private RelativeLayout addMailLayout;
  /**
   * Read from the arguments in fixed mode and from the stored "brCode" in default mode; sent with
   * the investor, default email and mail requests.
   */
  String groupCode;
  /**
   * Code of the chosen investor; Send compares it with "select" ignoring case, so it must be set
   * before Send is pressed.
   */
  String investorCode;
  String investorName = "";
  /**
   * Code of the chosen financial year, sent as financialYear; set by setupViews and resetForm from
   * subTypeItems.
   */
  String subTypeCode = "";
  private String reportType = "";
  /**
   * Label of the current financial year in "start-end" form, the same string as the code of the
   * first entry built by buildFinancialYears.
   */
  private String defaultFinancialYear = "";
  private String defaultElssStatus = "";
  BaseAppFragment ownerFragment;
  /**
   * Each request method replaces it, so it holds only the most recently started task.
   */
  HttpRequestTask serverTask;
  private Button sendButton;
  private FillComboDialog reportTypeCombo;
  private ArrayList<FillComboBean> reportTypeItems;
  FillComboDialog subTypeCombo;
  ArrayList<FillComboBean> subTypeItems;
  private FillComboDialog investorCombo;
  private ArrayList<FillComboBean> investorItems;
  /**
   * Positions into reportTypeItems and subTypeItems; fixed mode reads them from the arguments, so
   * they must be valid indexes or setupViews throws.
   */
  int reportTypeIndex = 0;
  private int subTypeIndex = 0;
  private View rootView;
  /**
   * Extra recipients, kept to five by addTypedMail; replaced by an empty list when the additional
   * mail box is unchecked.
   */
  ArrayList<String> mailAddresses;

  /**
   * Values shown beside the elss_label_array labels; the label at index i is paired with the value
   * at index i.
   */
  private ArrayList<String> labelValues = new ArrayList<>();

  /** Builds financial year list based on current month. */
  private ArrayList<FillComboBean> buildFinancialYears() {
    ArrayList<FillComboBean> list = new ArrayList<>();

    // Calendar.MONTH counts from zero, so 3 is April; from April on the financial year ends in the
    // next calendar year.
    int currentMonth = Calendar.getInstance().get(Calendar.MONTH);
    Log.e("currentMonth", "currentMonth :" + currentMonth);
    int currentFinancialYear = Calendar.getInstance().get(Calendar.YEAR);
    if (currentMonth >= 3) {
      currentFinancialYear++;
    }

    int startYear = currentFinancialYear;

    // Newest year first, one entry per year down to "2019-2020". With currentFinancialYear 2022
    // the loop runs for 2022, 2021 and 2020, giving "2021-2022", "2020-2021" and "2019-2020", each
    // used as code and with "FY - " prefixed for the name.
    while (startYear > 2019) {
      String fy = (startYear - 1) + "-" + startYear;
      list.add(new FillComboBean(fy, "FY - " + fy));
      startYear--;
    }

    return list;
  }

  private void initData() {
    // Any arguments switch the fragment to fixed mode; with none it stays in default mode.
    if (getArguments() != null) {
      isDefaultMode = false;
      mailLayout.setVisibility(View.VISIBLE);
      investorCard.setVisibility(View.VISIBLE);
      // Bundle.getInt returns 0 for a missing key, so an absent index falls back to the first
      // item.
      reportTypeIndex = getArguments().getInt("RPT_INDEX");
      reportType = getArguments().getString("REPORT_TYPE");
      subTypeIndex = getArguments().getInt("SUB_TYPE_INDEX");
      investorName = getArguments().getString("INVESTOR_NAME");
      groupCode = getArguments().getString("groupCode");
      groupSearchText.setText(AppUtils2.getDefaultString("groupnamesearch", getActivity()));

      // Dims the fixed choices; onClick separately blocks the group search and year combo by
      // checking isDefaultMode.
      reportTypeLayout.setAlpha(0.65f);
      subTypeLayout.setAlpha(0.65f);
      groupLayout.setAlpha(0.65f);

      investorCode = getArguments().getString("cmbInv");
      asOnDate = new SimpleDateFormat("dd/MM/yyyy").format(new Date());
      elssStatus = "both";

      showInvestorLabels();

      // With no values to show, the investor detail card stays hidden.
      if (labelValues.size() == 0) {
        investorCard.setVisibility(View.GONE);
      }

    } else {
      investorCard.setVisibility(View.GONE);
      // Default mode takes the code stored under "brCode" as the group.
      groupCode = AppUtils2.getDefaultString("brCode", getActivity());
      // asOnDate is today's date and elssStatus is "both"; fixed mode assigns the same values
      // above.
      SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
      asOnDate = sdf.format(new Date());
      elssStatus = "both";
      int currentMonth = Calendar.getInstance().get(Calendar.MONTH);
      Log.e("currentMonth", "currentMonth :" + currentMonth);
      int currentFinancialYear = Calendar.getInstance().get(Calendar.YEAR);
      // Same April cut-off as buildFinancialYears, so defaultFinancialYear equals the first year
      // in the subtype list.
      if (currentMonth >= 3) {
        currentFinancialYear++;
      }

      defaultFinancialYear = (currentFinancialYear - 1) + "-" + currentFinancialYear;
      defaultElssStatus = "both";
    }

    // Only fixed mode requests the investor list and the default email here.
    if (!isDefaultMode) {
      loadInvestors();
      fetchDefaultEmail();
    }
  }

  /** Fetch investors under the selected group. */
  final void loadInvestors() {
    // The reply arrives in onResult under the "selectgroup" tag, which refills investorItems and
    // selects the investor.
    serverTask = new HttpRequestTask();
    serverTask.setUrl(AppUtils2.serviceUrl);
    serverTask.setShowProgress(true);
    serverTask.setContext(getActivity());
    serverTask.setType("selectgroup");
    serverTask.setListener(ownerFragment);

    ArrayList<NameValuePair> params = new ArrayList<>();
    // Requests the investors of groupCode together with the stored session id.
    params = buildInvestorParams("invester");

    serverTask.setShowProgress(true);
    serverTask.setParams(params);
    serverTask.execute("");
  }

  /** Builds request params for email statement submission. */
  private ArrayList<NameValuePair> buildMailParams() {

    ArrayList<String> mailParams = new ArrayList<>();
    ArrayList<NameValuePair> params = new ArrayList<>();

    // The report type is always sent as "FinancialYearWise" whatever the combo shows; the year
    // comes from subTypeCode.
    params.add(new BasicNameValuePair("cmdAction", "requestMailForELSS"));
    params.add(new BasicNameValuePair("asOnDate", asOnDate));
    params.add(new BasicNameValuePair("elssStatus", elssStatus));
    params.add(new BasicNameValuePair("cmbRptType", "FinancialYearWise"));
    params.add(new BasicNameValuePair("financialYear", subTypeCode));
    params.add(new BasicNameValuePair("groupCode", groupCode));
    params.add(new BasicNameValuePair("cmbInv", investorCode));
    params.add(new BasicNameValuePair("investorName", investorName));
    // mailTo lists the chosen targets joined by commas: both boxes give
    // "mailToGrpSubGrp,additionalEmailIds", neither gives an empty string.
    if (userMailCheckBox.isChecked()) {
      mailParams.add("mailToGrpSubGrp");
    }
    if (addMailCheckBox.isChecked()) {
      mailParams.add("additionalEmailIds");
    }
    params.add(new BasicNameValuePair("mailTo", TextUtils.join(",", mailParams)));
    // Two listed addresses are sent joined by one comma; an empty list still sends the key, with
    // an empty value.
    if (mailAddresses.size() > 0) {
      params.add(new BasicNameValuePair("additionalEmailIds", TextUtils.join(",", mailAddresses)));
    } else {
      params.add(new BasicNameValuePair("additionalEmailIds", ""));
    }
    params.add(new BasicNameValuePair("groupName", groupSearchText.getText().toString()));

    String remarks = remarksEdit.getText().toString().trim();
    params.add(new BasicNameValuePair("remarks", remarks));

    Log.d("PARAMS", "getMailStatementParams: " + params.toString());

    return params;
  }

  /** Requests the group list. */
  final void loadGroupMenu() {
    ArrayList<NameValuePair> params = new ArrayList<>();
    serverTask = new HttpRequestTask();
    serverTask.setUrl(AppUtils2.serviceUrl);
    serverTask.setContext(getActivity());
    serverTask.setType("viewforchange");
    serverTask.setListener(ownerFragment);
    // Requests the unfiltered group menu for the employee code stored under "brCode"; onResult
    // keeps the reply under "groups" for showSearchDialog.
    params.add(new BasicNameValuePair("cmdAction", "showMAAcntMenu"));
    params.add(new BasicNameValuePair("type", "group"));
    params.add(new BasicNameValuePair("filterGrp", ""));
    params.add(new BasicNameValuePair("selEmployee", AppUtils2.getDefaultString("brCode", getActivity())));
    params.add(new BasicNameValuePair("sessionid", AppUtils2.getDefaultString("sessionId", getActivity())));
    // No progress dialog for this request, unlike the other requests.
    serverTask.setShowProgress(false);
    serverTask.setParams(params);
    serverTask.execute("");
  }

  /** Builds report type dropdown items with financial year subtypes. */
  private ArrayList<FillComboBean> buildReportTypes() {
    ArrayList<FillComboBean> list = new ArrayList<>();
    // Each report type gets its position as code ("0", "1", ...) and its own freshly built
    // financial year list as subtypes.
    String[] values = getResources().getStringArray(R.array.report_type_elss_statement_array);
    int index = 0;
    for (String value : values) {
      FillComboBean bean = new FillComboBean(String.valueOf(index), value);
      bean.setSubTypeList(buildFinancialYears());
      list.add(bean);
      index++;
    }

    return list;
  }

  /** Validate additional email input before adding. */
  private boolean validateEmail() {
    boolean valid;
    String email = addEmailEdit.getText().toString().trim();
    // Clears any earlier error so that a valid address shows none.
    addEmailEdit.setError(null);
    // The pattern needs a local part of letters, digits, underscore or hyphen in dot-separated
    // parts, a domain of letters and digits, and a last dot part of two or more letters, so an
    // address without such an ending fails; an empty entry fails too.
    if (email.matches(
                "^[_A-Za-z0-9-]+(\\."
                    + "[_A-Za-z0-9-]+)*@[A-Za-z0-9]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$")
            && email.length() > 0
            && !mailAddresses.contains(email)) {
      valid = true;
      addEmailEdit.setError(null);
    } else if (mailAddresses.contains(email)) {
      // Reached for any duplicate, whether it matches the pattern or not, so the duplicate message
      // takes precedence over the format message.
      addEmailEdit.setError("This Email Id is already added.");
      valid = false;
    } else {
      addEmailEdit.setError(getString(R.string.errorOnInvalidEmailID));
      valid = false;
    }

    return valid;
  }

  /**
   * Checks whether either user mail or additional mails are selected for request.
   *
   * @return true when allowed; false otherwise
   */
  private boolean isMailSelectionValid() {
    // Returns true when the user box is checked and a default email is known, or when only the
    // additional box is checked and at least one address is listed; false otherwise. Inside the
    // user branch the ternary condition is false, so it yields true.
    if (userMailCheckBox.isChecked() || addMailCheckBox.isChecked()) {
      if (userMailCheckBox.isChecked()) {
        if (!TextUtils.isEmpty(AppConstants.defaultEmailId)) {
          return !userMailCheckBox.isChecked() && addMailCheckBox.isChecked()
                  ? mailAddresses.size() != 0
                  : true;
        } else {
          return false;
        }
      } else return !userMailCheckBox.isChecked() && addMailCheckBox.isChecked()
              ? mailAddresses.size() != 0
              : true;
    } else {
      return false;
    }
  }

  /** Sends mail request to backend. */
  private void submitRequest() {
    // The reply reaches onResult under "requestMailForValuation", which parses it into
    // ElssStatusResBean and calls handleStatusResponse.
    serverTask = new HttpRequestTask();
    serverTask.setUrl(AppUtils2.serviceUrl);
    serverTask.setContext(getActivity());
    serverTask.setShowProgress(true);
    serverTask.setListener(ownerFragment);
    serverTask.setType("requestMailForValuation");
    serverTask.setParams(buildMailParams());
    serverTask.execute("");
  }

  /** Adds the typed address to mailAddresses, which holds five at most; false when it is full. */
  private boolean addTypedMail() {
    // Does not check the address; callers run validateEmail first. A sixth address is refused with
    // a message and the typed text stays in the box.
    if (mailAddresses.size() < 5) {
      mailAddresses.add(addEmailEdit.getText().toString().trim());
      addEmailEdit.setText("");
      refreshMailTags();
      return true;
    }
    DialogHelper dh = new DialogHelper();
    dh.showAppMessage("Maximum five Email Ids are allowed.", getActivity());
    return false;
  }

  private void showInvestorLabels() {
    String[] labels = getResources().getStringArray(R.array.elss_label_array);
    // labels must hold at least labelValues.size() entries, since labels[i] is read for every
    // value.
    int i = 0;
    // One params object is shared by every label and value view added below.
    FlowLayout.FlowLayoutParams flowLayoutParams =
        new FlowLayout.FlowLayoutParams(
            FlowLayout.FlowLayoutParams.WRAP_CONTENT, FlowLayout.FlowLayoutParams.WRAP_CONTENT);
    int size = labelValues.size();
    for (i = 0; i < size; i++) {
      TextView labelTv = new TextView(getActivity());

      labelTv.setTextColor(ContextCompat.getColor(getActivity(), R.color.bluecolor));
      labelTv.setText(labels[i]);
      labelTv.setTextSize(14);
      labelTv.setLayoutParams(flowLayoutParams);
      investorFlowLayout.addView(labelTv);

      TextView valueTv = new TextView(getActivity());
      valueTv.setTextColor(ContextCompat.getColor(getActivity(), R.color.black));

      valueTv.setText(" " + labelValues.get(i));
      valueTv.setTypeface(null, Typeface.BOLD);
      valueTv.setTextSize(14);

      // A comma follows each value but the last: three values render as "v1, ", "v2, " and "v3".
      if (size > 1 && i < size - 1) {
        valueTv.append(", ");
      }
      valueTv.setLayoutParams(flowLayoutParams);
      investorFlowLayout.addView(valueTv);
    }
  }

  /** Configures widgets and listeners based on current mode. */
  private void setupViews() {
    // Fixed mode locks the employee spinner and shows the mail section from the start.
    if (isDefaultMode) {
      employeeSpinner.setEnabled(true);
      employeeSpinner.setClickable(true);
      mailLayout.setVisibility(View.GONE);

    } else {
      employeeSpinner.setEnabled(false);
      employeeSpinner.setClickable(false);
      mailLayout.setVisibility(View.VISIBLE);
    }

    groupSearchText.setOnClickListener(this);
    sendButton.setOnClickListener(this);
    addEmailButton.setOnClickListener(this);
    addMailCheckBox.setOnCheckedChangeListener(this);

    // The report type text is neither clickable nor enabled and gets no listener, so the report
    // type stays at reportTypeIndex.
    reportTypeText.setClickable(false);
    reportTypeText.setEnabled(false);

    subTypeText.setOnClickListener(this);
    investorText.setOnClickListener(this);

    // Filling the spinner is queued to run after this setup returns.
    populateSpinnerLater();

    // Report type dropdown initialization and selection.
    reportTypeCombo.setItemListener(new BranchComboCallback(this));
    // Needs reportTypeItems from bindViews; an out-of-range reportTypeIndex throws here.
    reportTypeCombo.addSelection(reportTypeItems.get(reportTypeIndex));
    reportTypeText.setText(reportTypeItems.get(reportTypeIndex).getName());

    // Investor dropdown initialization.
    investorCombo.setItemListener(new AreaComboCallback(this));
    // Selects the investor whose code equals investorCode; with no match nothing is selected here,
    // and the "selectgroup" branch of onResult selects it when the list arrives.
    for (FillComboBean fc : investorItems) {
      if (fc.getCode().equals(investorCode)) {
        investorCombo.addSelection(fc);
        investorText.setText(fc.getName());
        break;
      }
    }

    // Financial year subtype dropdown initialization.
    subTypeCombo.setItemListener(new ProductComboCallback(this));
    subTypeCombo.addSelection(subTypeItems.get(subTypeIndex));
    // Sets the year sent with the request; with subTypeIndex 0 this is the current financial year
    // label.
    subTypeCode = subTypeItems.get(subTypeIndex).getCode();
    subTypeText.setText(subTypeItems.get(subTypeIndex).getName());
  }

  private void populateSpinnerLater() {
    // View.post queues the binder on the UI thread's message queue, so it runs after the current
    // work finishes.
    employeeSpinner.post(new EmployeeSpinnerBinder(this));
  }

  /** Renders additional email recipients into flow layout with remove icons. */
  final void refreshMailTags() {
    FlowLayout.FlowLayoutParams params =
        new FlowLayout.FlowLayoutParams(
            FlowLayout.FlowLayoutParams.WRAP_CONTENT, FlowLayout.FlowLayoutParams.WRAP_CONTENT);
    // Margins are in pixels: none on the left, 8 on the top, right and bottom.
    params.setMargins(0, 8, 8, 8);

    int size = mailAddresses.size();
    // Tags are rebuilt from scratch each time, so the index given to each close icon matches its
    // address's position in mailAddresses.
    mailTagLayout.removeAllViews();
    for (int i = 0; i < size; i++) {
      View tagView = getActivity().getLayoutInflater().inflate(R.layout.layout_mail_tag, null);
      tagView.setLayoutParams(params);
      TextView mailTextView = tagView.findViewById(R.id.mailTextView);
      mailTextView.setText(mailAddresses.get(i));
      ImageView closeIcon = tagView.findViewById(R.id.closeIcon);
      // The listener is given row index i.
      closeIcon.setOnClickListener(new RemoveRowClickListener(this, i));
      mailTagLayout.addView(tagView);
    }
  }

  private void populateEmployeeSpinner() throws JSONException {
    // Reads employee rows saved under "EmployeeList"; missing or malformed JSON throws
    // JSONException, which every caller catches and prints.
    String responseJson = AppUtils2.getDefaultString("EmployeeList", getActivity());
    JSONObject json = new JSONObject(responseJson);
    JSONArray jsonArray = json.getJSONArray("rows");

    AppUtils2.populateBranchSpinner(employeeSpinner, getActivity(), jsonArray, null);
  }

  private void fetchDefaultEmail() {
    serverTask = new HttpRequestTask();
    serverTask.setUrl(AppUtils2.serviceUrl);
    serverTask.setContext(getActivity());
    serverTask.setShowProgress(true);
    serverTask.setListener(ownerFragment);
    // The reply reaches onResult under "getDefaultEmailId", which saves it in
    // AppConstants.defaultEmailId.
    serverTask.setType("getDefaultEmailId");
    ArrayList<NameValuePair> params = new ArrayList<>();
    params.add(new BasicNameValuePair("cmdAction", "getDefaultEmailId"));
    params.add(new BasicNameValuePair("groupCode", groupCode));

    serverTask.setParams(params);
    serverTask.execute("");
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  @Override
  public void onResume() {
    super.onResume();
    AppUtils2.setCurrentLabel("elss statement");
  }

  /** Toggles additional email layout based on checkbox selection. */
  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    // Only addMailCheckBox gets this listener, in setupViews.
    switch (buttonView.getId()) {
      case R.id.addMailCheckBox:
        if (isChecked) {
          addMailLayout.setVisibility(View.VISIBLE);
          mailTagLayout.setVisibility(View.VISIBLE);
        } else {
          // Unchecking drops every extra address and clears their tags, so none of them is sent.
          addMailLayout.setVisibility(View.GONE);
          mailTagLayout.setVisibility(View.GONE);
          mailAddresses = new ArrayList<>();
          refreshMailTags();
        }
        break;
    }
  }

  /** Handles click events for search, add email and message. */
  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.addNewEmailTextBtn:
        // A valid new address is added; an invalid or duplicate one leaves an error on the field.
        if (validateEmail()) {
          addTypedMail();
        }
        break;
      case R.id.reportTypeTextview:
        // The combos open only in default mode; fixed mode keeps the values taken from getArguments().
        if (isDefaultMode) {
          reportTypeCombo.show();
        }
        break;
      case R.id.subTypeTextview:
        if (isDefaultMode) {
          subTypeCombo.show();
        }
        break;
      case R.id.investorTextview:
        // The investor combo opens in both modes.
        investorCombo.show();
        break;
      case R.id.sendButton:
        // With investor code "select", both boxes must be checked. An address still typed in the
        // box must pass validateEmail and isMailSelectionValid and is then added to the list. An
        // empty box submits directly.
        if (investorCode.equalsIgnoreCase("select")) {
          if (addMailCheckBox.isChecked() && userMailCheckBox.isChecked()) {
            if (!"".equals(addEmailEdit.getText().toString().trim())) {
              if (validateEmail()) {
                // addTypedMail returns false when five addresses are already listed, which also
                // stops the request.
                if (isMailSelectionValid() && addTypedMail()) {
                  submitRequest();
                }
              }
            } else {
              submitRequest();
            }
          } else {
            DialogHelper dh = new DialogHelper();
            dh.showAppMessage(getString(R.string.investor_alert_string), getActivity());
          }
        } else {
          // With only additional mail checked, a valid typed address is added and sent; with an
          // empty box at least one listed address is required.
          if (addMailCheckBox.isChecked() && !userMailCheckBox.isChecked()) {
            if (!"".equals(addEmailEdit.getText().toString().trim())) {
              if (validateEmail() && addTypedMail()) {
                submitRequest();
              }
            } else {
              if (mailAddresses.size() > 0) {
                submitRequest();
              } else {
                DialogHelper dh = new DialogHelper();
                dh.showAppMessage("Atleast one E-Mail Id needed to submit Request.", getActivity());
              }
            }
          } else {
            // Every other combination is decided by isMailSelectionValid; a valid typed address is
            // added first.
            if (addMailCheckBox.isChecked() && !"".equals(addEmailEdit.getText().toString().trim())) {
              // Each check runs only if the one before passed, so an invalid address stops before
              // the selection check and a full list stops before submission.
              if (validateEmail() && isMailSelectionValid() && addTypedMail()) {
                submitRequest();
              }
            } else if (!isMailSelectionValid()) {
              DialogHelper dh = new DialogHelper();
              dh.showAppMessage("Atleast one E-Mail Id needed to submit Request.", getActivity());
            } else {
              submitRequest();
            }
          }
        }

        break;
      case R.id.searchgroup:
        // showSearchDialog throws on missing or malformed stored group data; the error is printed
        // and no dialog opens.
        try {
          if (isDefaultMode) {
            showSearchDialog();
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
        break;
    }
  }

  /** building search dialog */
  public void showSearchDialog() throws JSONException {
    ArrayList<SearchBean> searchBeans = new ArrayList<>();

    final Dialog myDialog = new Dialog(getActivity());
    myDialog.setContentView(R.layout.layout_popup);
    myDialog.setCancelable(true);
    myDialog.setCanceledOnTouchOutside(true);
    myDialog.setTitle(getString(R.string.group_popupTitle));

    searchEditText = myDialog.findViewById(R.id.searchdata);

    ListView lstView = myDialog.findViewById(R.id.listview01);

    // Uses the group reply stored by onResult under "groups"; without it the JSON parsing throws.
    String responseJson = AppUtils2.getDefaultString("groups", getActivity());
    JSONObject jsonObj = new JSONObject(responseJson);
    // optJSONArray gives null when "rows" is missing, which then fails on the length call below.
    JSONArray jsonArray = jsonObj.optJSONArray("rows");

    // Starts at index 1, so the row at index 0 is left out; the first two strings of each row's
    // "data" array build a SearchBean.
    for (int i = 1; i < jsonArray.length(); i++) {
      JSONObject c = jsonArray.getJSONObject(i);
      JSONArray array = c.getJSONArray("data");

      searchBeans.add(new SearchBean(array.getString(0), array.getString(1)));
    }

    SearchAdapter searchAdapter = new SearchAdapter(getActivity(), searchBeans, ownerFragment, myDialog);
    lstView.setAdapter(searchAdapter);

    searchAdapter.filter(searchEditText.getText().toString());

    searchEditText.addTextChangedListener(new SearchTextWatcher4(this, searchAdapter));
    WindowManager.LayoutParams mlp = new WindowManager.LayoutParams();
    mlp.copyFrom(myDialog.getWindow().getAttributes());
    mlp.width = WindowManager.LayoutParams.MATCH_PARENT;
    mlp.height = WindowManager.LayoutParams.MATCH_PARENT;
    // Opens only when "records" is above 1, in step with the loop that skips the first row;
    // otherwise a toast reports no record.
    if (jsonObj.getInt("records") > 1) {
      myDialog.show();
    } else {
      Toast.makeText(getActivity(), "No Record Found", Toast.LENGTH_LONG).show();
    }

    // Sets the window to fill the screen in both width and height.
    myDialog.getWindow().setAttributes(mlp);
    myDialog.setOnDismissListener(new GroupSearchDismissListener2(this));
  }

  /** view recognising method */
  private void bindViews(View view) {

    titleText = view.findViewById(R.id.titleTextView);
    mailLayout = view.findViewById(R.id.mailBackLayout);
    reportTypeText = view.findViewById(R.id.reportTypeTextview);
    subTypeText = view.findViewById(R.id.subTypeTextview);
    userMailCheckBox = view.findViewById(R.id.userMailCheckBox);
    userNameText = view.findViewById(R.id.userNameTextView);
    employeeSpinner = view.findViewById(R.id.Viewforspin);
    groupSearchText = view.findViewById(R.id.searchgroup);
    userMailText = view.findViewById(R.id.userMailTextView);
    investorText = view.findViewById(R.id.investorTextview);

    addMailCheckBox = view.findViewById(R.id.addMailCheckBox);
    addEmailButton = view.findViewById(R.id.addNewEmailTextBtn);
    addEmailEdit = view.findViewById(R.id.addEmailEditText);
    remarksEdit = view.findViewById(R.id.remarksEditText);

    // Remarks accept only what remarksFilter allows.
    remarksEdit.setFilters(new InputFilter[] {remarksFilter});

    addMailLayout = view.findViewById(R.id.addMailLayout);
    mailTagLayout = view.findViewById(R.id.mailFlowLayout);
    reportTypeLayout = view.findViewById(R.id.rptComboLayout);
    groupLayout = view.findViewById(R.id.groupCmbLayout);
    investorLayout = view.findViewById(R.id.investorCmbLayout);
    subTypeLayout = view.findViewById(R.id.subTypeCmbLayout);
    investorFlowLayout = view.findViewById(R.id.invFlowLayout);
    investorCard = view.findViewById(R.id.investorDetailCardView);

    sendButton = view.findViewById(R.id.sendButton);

    // Shows whatever default email is already known; onResult updates it once the lookup returns.
    userMailText.setText(AppConstants.defaultEmailId);
    // Starts empty, so the first tags render empty and addTypedMail counts from zero.
    mailAddresses = new ArrayList<>();

    investorItems = new ArrayList<>();

    addMailLayout.setVisibility(View.GONE);
    mailTagLayout.setVisibility(View.GONE);

    reportTypeItems = buildReportTypes();
    // The year combo starts with the years of the first report type.
    subTypeItems = reportTypeItems.get(0).getSubTypeList();
    reportTypeCombo =
        new FillComboDialog(getActivity(), getString(R.string.report_type_string), reportTypeItems);
    reportTypeCombo.setMultiSelect(false);
    reportTypeCombo.setAllowClear(false);

    subTypeCombo = new FillComboDialog(getActivity(), getString(R.string.sub_type_string), subTypeItems);
    subTypeCombo.setMultiSelect(false);
    subTypeCombo.setAllowClear(false);
    titleText.setText(R.string.fb_send_email_statement);

    // Default investor selection for first item.
    if (!investorItems.isEmpty()) {
      investorCombo.addSelection(investorItems.get(0));
      investorText.setText(investorItems.get(0).getName());
      investorName = investorItems.get(0).getName();
      investorCode = investorItems.get(0).getCode();
    }

    try {
      populateEmployeeSpinner();
    } catch (JSONException e) {
      e.printStackTrace();
    }

    // setupViews and onResult use this combo, so bindViews must run before them.
    investorCombo =
        new FillComboDialog(
            getActivity(), getActivity().getString(R.string.recentTransactionInvestor), investorItems);
    investorCombo.setMultiSelect(false);
    investorCombo.setAllowClear(false);
  }

  @Override
  public View onCreateView(
      LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    AppUtils2.setCurrentLabel("elss statement");
    // The view is built once and kept; the three setup steps run only on this first call.
    if (rootView == null) {
      rootView = inflater.inflate(R.layout.fragment_req_email_statement, container, false);
      ownerFragment = this;

      bindViews(rootView);
      initData();
      setupViews();
    } else {
      // On later calls the kept view is detached from its old parent, since a view can have only
      // one parent; a null parent throws and is caught, and the form keeps its state.
      try {
        ((ViewGroup) rootView.getParent()).removeView(rootView);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    AppUtils.logScreenView(getActivity(), getActivity().getString(R.string.fb_send_email_statement));
    return rootView;
  }

  /** resets form */
  private void resetForm(boolean resetEmployee, boolean resetGroup) {
    // Both combos return to their first entries, which for the year is the current financial year.
    reportTypeIndex = 0;
    subTypeIndex = 0;
    reportTypeCombo.clearSelection();
    reportTypeText.setText(reportTypeItems.get(reportTypeIndex).getName());
    reportTypeCombo.addSelection(reportTypeItems.get(reportTypeIndex));

    subTypeCombo.clearSelection();

    // subTypeItems is replaced by report type 0's list and passed to the combo before the
    // selection is made.
    subTypeItems = reportTypeItems.get(reportTypeIndex).getSubTypeList();
    subTypeCombo.updateItems(subTypeItems);
    subTypeCombo.addSelection(subTypeItems.get(subTypeIndex));
    subTypeCode = subTypeItems.get(subTypeIndex).getCode();
    subTypeText.setText(subTypeItems.get(subTypeIndex).getName());

    // investorItems must not be empty when resetGroup is true, or get(0) throws.
    if (resetGroup) {
      investorCombo.clearSelection();
      investorCombo.addSelection(investorItems.get(0));
    }

    userMailCheckBox.setChecked(false);
    // Unchecking the additional box, when it was checked, fires onCheckedChanged, which empties
    // mailAddresses and its tags.
    addMailCheckBox.setChecked(false);

    addEmailEdit.setText("");
    remarksEdit.setText("");
    // Rebuilds the employee spinner from the stored list, undoing any pick.
    if (resetEmployee) {
      try {
        populateEmployeeSpinner();
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
  }

  private void handleStatusResponse(ElssStatusResBean resBean) throws JSONException {
    // The sent addresses are dropped whatever the outcome.
    mailAddresses.clear();

    // A missing or empty server message is replaced by a default text chosen by the status, with
    // "success" matched ignoring case.
    if (resBean.getMessage() == null || resBean.getMessage().isEmpty()) {
      String status = resBean.getStatus();
      if ("success".equalsIgnoreCase(status)) {
        resBean.setMessage(
            "Your Request for Email Statement has been received. You will shortly receive email for the same.");
      } else {
        resBean.setMessage("Error occured while processing the MF Statement.");
      }
    }

    // Resets everything, including the employee and investor, before the message shows.
    resetForm(true, true);
    mailLayout.setVisibility(View.GONE);
    DialogHelper dh = new DialogHelper();
    dh.showTitledMessageWithListener(
        getString(R.string.app_name), resBean.getMessage(), getActivity(), new ExitDialogListener(this));
  }

  /**
   * Key "serachgroup" builds a group search filtered by the group text; "invester" builds an
   * investor list request for groupCode; any other key returns an empty list.
   */
  public ArrayList<NameValuePair> buildInvestorParams(String key) {
    ArrayList<NameValuePair> params = new ArrayList<>();
    if (key.equals("serachgroup")) {
      String rgnCode = groupSearchText.getText().toString();
      params.add(new BasicNameValuePair("cmdAction", "showMAAcntMenu"));
      params.add(new BasicNameValuePair("type", "group"));
      params.add(new BasicNameValuePair("filterGrp", rgnCode));
      params.add(new BasicNameValuePair("selEmployee", AppUtils2.getDefaultString("brCode", getActivity())));
      params.add(
          new BasicNameValuePair("sessionid", AppUtils2.getDefaultString("sessionId", getActivity())));
    } else if (key.equals("invester")) {
      params.add(new BasicNameValuePair("cmdAction", "showMAAcntMenu"));
      params.add(new BasicNameValuePair("type", "investor"));
      params.add(new BasicNameValuePair("cmbGrp", groupCode));
      params.add(new BasicNameValuePair("sessionid", AppUtils2.getDefaultString("sessionId", getActivity())));
    }
    return params;
  }

  @Override
  public void onStatus(int status) {}

  @Override
  public void onErrorResponse(VolleyError error) {}

  /** Handles success responses for group, investor and status APIs. */
  @Override
  public void onResult(String jSon, String taskTag) throws Exception {
    // The tag is the type set on the task that made the request.
    if ("getDefaultEmailId".equals(taskTag)) {
      // Set before the reply is checked, so even a failed lookup is not repeated by the
      // "selectgroup" branch.
      AppConstants.defaultEmailLoaded = true;
      JSONObject responseJson = new JSONObject(jSon);
      try {

        if (responseJson.getString("status").equals("success")) {
          AppConstants.defaultEmailId = responseJson.getString("data");
          userMailText.setText(AppConstants.defaultEmailId);
          // Shows the stored group name, or in default mode the partner name when no group name is
          // stored.
          if (isDefaultMode) {
            if (TextUtils.isEmpty(AppUtils2.getDefaultString("groupnamesearch", getActivity())))
              userNameText.setText(AppUtils2.getDefaultString("partnerName", getActivity()));
            else userNameText.setText(AppUtils2.getDefaultString("groupnamesearch", getActivity()));
          } else {
            userNameText.setText(AppUtils2.getDefaultString("groupnamesearch", getActivity()));
          }
          // The mail section appears only after a successful default email lookup or a non-empty
          // investor list.
          mailLayout.setVisibility(View.VISIBLE);
        } else {
          DialogHelper dh = new DialogHelper();
          dh.showAppMessage(responseJson.getString("message"), getActivity());
        }
      } catch (JSONException e) {

        e.printStackTrace();
      }
      Log.e("RESPOMSE", "RESP received is: " + jSon);
    } else if ("requestMailForValuation".equals(taskTag)) {
      try {
        Gson gson = new Gson();
        ElssStatusResBean statusBean = gson.fromJson(jSon, ElssStatusResBean.class);
        handleStatusResponse(statusBean);
      } catch (JSONException e) {

        e.printStackTrace();
      }
    } else if ("viewforchange".equals(taskTag)) {
      // The reply holds parts split by "----"; the first is the group JSON kept for
      // showSearchDialog.
      String arr[] = jSon.split("----");
      AppUtils2.putDefaultString("groups", arr[0], getActivity());
      // Default mode forgets the earlier group choice and resets the form, keeping the employee;
      // this reset needs at least one investor already listed.
      if (isDefaultMode == true) {
        AppUtils2.putDefaultString("groupnamesearch", "", getActivity());
        AppUtils2.putDefaultString("groupidsearch", "", getActivity());
        resetForm(false, true);
      }

      mailLayout.setVisibility(View.GONE);
    } else if (taskTag.equals("selectgroup")) {
      String responseJson = jSon;
      String[] arrOfStr = responseJson.split("----");
      // The investor JSON is the second "----" part; a reply without it throws
      // ArrayIndexOutOfBoundsException.
      JSONObject obj = new JSONObject(arrOfStr[1]);

      JSONArray jsonArray = obj.getJSONArray("rows");
      investorItems.clear();
      // With more than one row the list is built with the select flag on and the select string; a
      // single row is built with it off.
      if (jsonArray.length() > 1) {
        investorItems.addAll(
            AppUtils.toFillComboListWithSelect(
                jsonArray, true, getString(R.string.select_string)));
      } else {
        investorItems.addAll(AppUtils.toFillComboListWithSelect(jsonArray, false, ""));
      }
      investorCombo.clearSelection();
      if (!investorItems.isEmpty()) {

        mailLayout.setVisibility(View.VISIBLE);
        // Fixed mode keeps the investor from the arguments; default mode selects the first entry
        // and resets report type and year without touching the group or employee.
        if (!isDefaultMode) {
          for (FillComboBean item : investorItems) {
            if (item.getCode().equals(investorCode)) {
              investorCombo.addSelection(item);
              investorText.setText(item.getName());
              break;
            }
          }
        } else {
          investorCombo.addSelection(investorItems.get(0));
          investorText.setText(investorItems.get(0).getName());
          resetForm(false, false);
        }

        // In default mode the first entry's code is sent until the investor is changed.
        if (isDefaultMode && !investorItems.isEmpty()) {
          investorCode = investorItems.get(0).getCode();
        }

        // Fetches the default email only while AppConstants.defaultEmailLoaded is false, so a
        // single lookup stops further ones.
        if (!AppConstants.defaultEmailLoaded) {
          fetchDefaultEmail();
        }
      } else {
        // With no investors an alert is shown and the mail section is hidden.
        AppUtils2.showAlert(
            getResources().getString(R.string.no_investor_found_string), getContext());
        mailLayout.setVisibility(View.GONE);
      }
    }
  }
}
