package com.fennevex.mpartnerdesk;

import android.view.Window;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennevex.mpartnerdesk.common.AppUtils;
import com.fennevex.mpartnerdesk.common.BaseAppFragment;
import com.fennevex.mpartnerdesk.httpcall.HttpRequestTask;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lets the user pick what to pull from the server (employees, transaction types, groups, CRM
 * data), set a Gmail id for calendar sync, and upload device contacts. Each ticked area sends its
 * own request, and replies come back through onResult by request tag.
 */
public class SyncFragment extends BaseAppFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    EditText mailAddressField;
    ProgressDialog progressDialog;
    ArrayList<NameValuePair> requestParams;
    CheckBox contactsCheck;
    HttpRequestTask httpTask;
    View rootView;
    AlertDialog messageDialog;
    private Button goButton;
    private boolean unusedFlag1 = false;
    private boolean unusedFlag2 = false;
    private RelativeLayout contactBlock;
    boolean contactsAllowed = false;
    private CheckBox allCheck;
    private CheckBox empCheck;
    private CheckBox trnTypeCheck;
    private CheckBox groupCheck;
    private CheckBox crmCheck;
    private CheckBox calCheck;
    String gmailSyncId;
    BaseAppFragment responseListener;
    private String loginType;
    private String unusedText = "NA";
    private int unusedCounter1 = 0;
    private int unusedCounter2 = 0;
    // Cleared while the "all" box is updated from code so that it does not re-toggle every box.
    private boolean propagateAllCheck = true;
    boolean gmailIdLoaded = false;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The view is inflated once and reused; on return it is first detached from its old
        // parent, because a view that still has a parent cannot be added again.
        if (rootView == null) {
            com.fennevex.mpartnerdesk.common.AppUtils2.setCurrentLabel("sync");
            rootView = layoutInflater.inflate(R.layout.activity_sync, viewGroup, false);
            responseListener = this;
            bindViews();
            com.fennevex.mpartnerdesk.common.AppUtils2.setupActionBar(getActivity());
            goButton.setOnClickListener(this);
        } else {
            try {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return rootView;
    }

    private void showContactsSyncDialog() {
        Dialog dialog = new Dialog(getActivity());
        // A transparent window background leaves only the layout's own shape visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // Must be requested before setContentView, or the call throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.pop_up_alert_contacts_sync);
        // Not cancelable, so the user has to choose skip or allow.
        dialog.setCancelable(false);
        TextView tvNoteString = dialog.findViewById(R.id.lblNoteSyncString);
        TextView tvNoContactSync = dialog.findViewById(R.id.lblNoContactSync);
        TextView tvYesContactSync = dialog.findViewById(R.id.lblYesContactSync);
        tvNoteString.setText(Html.fromHtml(getString(R.string.NoteStringSyncContacts)));
        tvNoContactSync.setOnClickListener(new ContactsSkipClickListener(this, dialog));
        tvYesContactSync.setOnClickListener(new ContactsPermissionClickListener(this, dialog));
        dialog.show();
    }

    public void bindViews() {
        allCheck = rootView.findViewById(R.id.allcheck);
        empCheck = rootView.findViewById(R.id.empcheck);
        trnTypeCheck = rootView.findViewById(R.id.trntypecheck);
        groupCheck = rootView.findViewById(R.id.groupcheck);
        crmCheck = rootView.findViewById(R.id.crm_CheckBox);
        calCheck = rootView.findViewById(R.id.cal_CheckBox);
        contactsCheck = rootView.findViewById(R.id.contacts_CheckBox);
        contactBlock = rootView.findViewById(R.id.rlContactBlock);
        mailAddressField = rootView.findViewById(R.id.et_mailadd);
        goButton = rootView.findViewById(R.id.btngo);
        allCheck.setOnCheckedChangeListener(this);
        empCheck.setOnCheckedChangeListener(this);
        trnTypeCheck.setOnCheckedChangeListener(this);
        groupCheck.setOnCheckedChangeListener(this);
        crmCheck.setOnCheckedChangeListener(this);
        calCheck.setOnCheckedChangeListener(this);
        AppUtils.logEvent(getActivity(), getActivity().getString(R.string.fb_sync));
        loginType = com.fennevex.mpartnerdesk.common.AppUtils2.getDefaultString("loginfor", hostActivity);
        contactBlock.setVisibility(View.VISIBLE);
        contactsCheck.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean flag) {
        switch (compoundButton.getId()) {
            case R.id.allcheck:
                if (propagateAllCheck) {
                    setAllChecks(flag);
                    break;
                }
                break;
            case R.id.contacts_CheckBox:
                syncAllCheckState();
                // Ticking contacts always asks for consent first; unticking revokes it.
                if (contactsCheck.isChecked()) {
                    showContactsSyncDialog();
                } else {
                    contactsAllowed = false;
                }
                break;
            case R.id.groupcheck:
                syncAllCheckState();
                break;
            case R.id.empcheck:
                syncAllCheckState();
                break;
            case R.id.trntypecheck:
                syncAllCheckState();
                break;
            case R.id.crm_CheckBox:
                syncAllCheckState();
                break;
            case R.id.cal_CheckBox:
                syncAllCheckState();
                // Ticking calendar fetches the stored Gmail id from the server; unticking hides
                // the field and forgets that one was loaded.
                if (calCheck.isChecked()) {
                    requestGmailSyncId();
                } else {
                    gmailIdLoaded = false;
                    mailAddressField.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Each setChecked fires onCheckedChanged, so ticking calendar or contacts here also starts the
     * Gmail fetch or the consent dialog. Contacts follow the all box only for login type P.
     */
    private void setAllChecks(boolean checked) {
        empCheck.setChecked(checked);
        trnTypeCheck.setChecked(checked);
        groupCheck.setChecked(checked);
        crmCheck.setChecked(checked);
        calCheck.setChecked(checked);
        if ("P".equals(loginType)) {
            contactsCheck.setChecked(checked);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btngo) {
            submitSync();
        }
    }

    @Override
    public void onStatus(int i) {
        mailAddressField.setVisibility(View.GONE);
    }

    @Override
    public void onResult(String response, String requestTag) throws Exception {
        if (requestTag.equals("synchronise")) {
            String[] results = response.split("----");
            if (empCheck.isChecked()) {
                com.fennevex.mpartnerdesk.common.AppUtils2.putDefaultString("EmployeeList", results[0], getActivity());
            }
            if (trnTypeCheck.isChecked()) {
                com.fennevex.mpartnerdesk.common.AppUtils2.putDefaultString("transProCombo", results[3], getActivity());
                com.fennevex.mpartnerdesk.common.AppUtils2.putDefaultString("transOutCombo", results[4], getActivity());
                com.fennevex.mpartnerdesk.common.AppUtils2.putDefaultString("processinCombo", results[5], getActivity());
                com.fennevex.mpartnerdesk.common.AppUtils2.putDefaultString("processoutCombo", results[6], getActivity());
            }
            if (groupCheck.isChecked()) {
                com.fennevex.mpartnerdesk.common.AppUtils2.putDefaultString("groups", results[2], getActivity());
            }
            com.fennevex.mpartnerdesk.common.AppUtils2.showAlert(getString(R.string.sync_success), getActivity());
        } else if (requestTag.equals("synchroniseCRM")) {
            com.fennevex.mpartnerdesk.crm.common.CrmPreferences.saveCrmData(getActivity(), response);
            com.fennevex.mpartnerdesk.common.AppUtils2.showAlert(getString(R.string.sync_success), getActivity());
        } else if (requestTag.equals("getUserGmailSyncID")) {
            // Expects a JSON array whose first element is the Gmail id; an empty id leaves
            // gmailIdLoaded false.
            JSONArray gmailIdArray = new JSONArray(response);
            mailAddressField.setText(gmailIdArray.getString(0));
            mailAddressField.setVisibility(View.VISIBLE);
            if (!"".equals(gmailIdArray.getString(0))) {
                gmailIdLoaded = true;
            }
        } else if (requestTag.equals("updateUserGmailSyncID")) {
            JSONArray responseArray = new JSONArray(response);
            // With CRM sync also running, a success text here is not shown, so only the CRM alert
            // appears; any other text is always shown.
            if (!crmCheck.isChecked()) {
                com.fennevex.mpartnerdesk.common.AppUtils2.showAlert(responseArray.getString(0), getActivity());
            } else if (!getString(R.string.sync_success).equals(responseArray.getString(0))) {
                com.fennevex.mpartnerdesk.common.AppUtils2.showAlert(responseArray.getString(0), getActivity());
            }
        }
    }

    private void requestGmailSyncId() {
        // Sends the stored brCode and meCode; the reply arrives with tag getUserGmailSyncID.
        httpTask = new HttpRequestTask();
        httpTask.setUrl(com.fennevex.mpartnerdesk.common.AppUtils2.crmDashboardUrl);
        httpTask.setContext(getActivity());
        httpTask.setType("getUserGmailSyncID");
        httpTask.setListener(responseListener);
        requestParams = new ArrayList<>();
        requestParams.add(new BasicNameValuePair("cmdAction", "getUserGmailSyncID"));
        requestParams.add(new BasicNameValuePair("brCode", com.fennevex.mpartnerdesk.common.AppUtils2.getDefaultString("brCode", getActivity())));
        requestParams.add(new BasicNameValuePair("meCode", com.fennevex.mpartnerdesk.common.AppUtils2.getDefaultString("meCode", getActivity())));
        httpTask.setParams(requestParams);
        httpTask.execute("");
    }

    /**
     * True when no server-side area is ticked. Contacts are not counted, so a contacts-only upload
     * shows its own success message.
     */
    boolean isNothingSelected() {
        return !(empCheck.isChecked() || trnTypeCheck.isChecked() || groupCheck.isChecked() || crmCheck.isChecked() || calCheck.isChecked())
                && !allCheck.isChecked();
    }

    /**
     * Two independent steps: the Gmail id update, then the data syncs, which run only if the
     * checkbox validation passes. Several requests can be in flight at once and httpTask keeps
     * only the last.
     */
    private void submitSync() {
        boolean flag = com.fennevex.mpartnerdesk.common.AppUtils2.validateSyncCheckboxes(groupCheck, empCheck, trnTypeCheck, crmCheck, contactsCheck, getActivity(), gmailIdLoaded);
        // validateMailId also copies the field into gmailSyncId. Without calendar ticked the
        // update carries no gmailSyncID parameter.
        if (validateMailId() && (calCheck.isChecked() || gmailIdLoaded)) {
            httpTask = new HttpRequestTask();
            httpTask.setUrl(com.fennevex.mpartnerdesk.common.AppUtils2.crmDashboardUrl);
            httpTask.setContext(getActivity());
            httpTask.setType("updateUserGmailSyncID");
            httpTask.setListener(responseListener);
            httpTask.setShowProgress(Boolean.valueOf(true));
            requestParams = new ArrayList<>();
            requestParams.add(new BasicNameValuePair("cmdAction", "updateUserGmailSyncID"));
            requestParams.add(new BasicNameValuePair("brCode", com.fennevex.mpartnerdesk.common.AppUtils2.getDefaultString("brCode", getActivity())));
            requestParams.add(new BasicNameValuePair("meCode", com.fennevex.mpartnerdesk.common.AppUtils2.getDefaultString("meCode", getActivity())));
            if (calCheck.isChecked()) {
                requestParams.add(new BasicNameValuePair("gmailSyncID", gmailSyncId));
            }
            httpTask.setParams(requestParams);
            httpTask.execute("");
        }
        if (flag) {
            // One getAllCombos request serves employees, transaction types and groups; onResult
            // keeps only the parts whose box is ticked.
            if (empCheck.isChecked() || trnTypeCheck.isChecked() || groupCheck.isChecked()) {
                httpTask = new HttpRequestTask();
                httpTask.setUrl(com.fennevex.mpartnerdesk.common.AppUtils2.mobApp4Url);
                httpTask.setContext(getActivity());
                httpTask.setType("synchronise");
                httpTask.setListener(responseListener);
                requestParams = new ArrayList<>();
                requestParams.add(new BasicNameValuePair("cmdAction", "getAllCombos"));
                requestParams.add(new BasicNameValuePair("sessionid", com.fennevex.mpartnerdesk.common.AppUtils2.getDefaultString("sessionId", getActivity())));
                httpTask.setParams(requestParams);
                httpTask.execute("");
            }
            if (crmCheck.isChecked()) {
                requestCrmSync();
            }
            // Contacts need both the tick and consent. At most one upload per day: the stored
            // SYNC_DATE is compared with today's date string.
            if (contactsCheck.isChecked() && contactsAllowed) {
                String contactSyncDate = com.fennevex.mpartnerdesk.common.AppUtils2.getSharedString(getActivity(), "CONTACTS_SYNC", "SYNC_DATE");
                if (contactSyncDate.equals(com.fennevex.mpartnerdesk.common.DateUtils.currentDate())) {
                    showMessageDialog(getString(R.string.contact_sync_msg), getActivity());
                    contactsCheck.setChecked(false);
                } else {
                    new ContactsFetchTask().execute();
                }
            }
        }
    }

    /**
     * Runs on the background thread. On a JSON error it returns whatever was built so far,
     * possibly just {}. The branch code comes from loginBRCode, not brCode as in the other
     * requests.
     */
    private String buildContactsJson() {
        JSONObject rootObj = new JSONObject();
        try {
            ContentResolver contentResolver = getContext().getContentResolver();
            List<Map<String, Object>> contacts = new com.fennevex.mpartnerdesk.utils.ContactsReader(contentResolver).getContacts();
            rootObj.put("contact", new JSONArray(contacts));
            rootObj.put("brCode", com.fennevex.mpartnerdesk.common.AppUtils2.getDefaultString("loginBRCode", getActivity()));
            rootObj.put("meCode", com.fennevex.mpartnerdesk.common.AppUtils2.getDefaultString("meCode", getActivity()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return rootObj.toString();
    }

    private void requestCrmSync() {
        httpTask = new HttpRequestTask();
        httpTask.setUrl(com.fennevex.mpartnerdesk.common.AppUtils2.crmDashboardUrl);
        httpTask.setContext(getActivity());
        httpTask.setType("synchroniseCRM");
        httpTask.setListener(responseListener);
        requestParams = new ArrayList<>();
        requestParams.add(new BasicNameValuePair("cmdAction", "getCrmAllCombos"));
        requestParams.add(new BasicNameValuePair("sessionid", com.fennevex.mpartnerdesk.common.AppUtils2.getDefaultString("sessionId", getActivity())));
        httpTask.setParams(requestParams);
        httpTask.execute("");
    }

    private boolean validateMailId() {
        // The field is checked only when calendar is ticked, but is always copied into
        // gmailSyncId.
        if (calCheck.isChecked()) {
            String mailId = mailAddressField.getText().toString();
            if ("".equals(mailId)) {
                com.fennevex.mpartnerdesk.common.AppUtils2.showAlert(getString(R.string.valmsg_emptymailId), getActivity());
                return false;
            } else if (!mailId.toLowerCase().matches("[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+") || !mailId.toLowerCase().endsWith("gmail.com")) {
                com.fennevex.mpartnerdesk.common.AppUtils2.showAlert(getString(R.string.valmsg_stdmailId), getActivity());
                return false;
            }
        }
        gmailSyncId = mailAddressField.getText().toString();
        return true;
    }

    public void syncAllCheckState() {
        // Clearing the flag stops the setChecked calls below from re-setting every child, which
        // would undo a single untick. It must be restored at the end, or the all box stops
        // working.
        propagateAllCheck = false;
        // For login type PE contacts are ignored; for every other type contacts must be ticked
        // too.
        if ("PE".equals(loginType)) {
            if (empCheck.isChecked() && trnTypeCheck.isChecked() && groupCheck.isChecked() && crmCheck.isChecked() && calCheck.isChecked()) {
                allCheck.setChecked(true);
            } else {
                allCheck.setChecked(false);
            }
        } else if (empCheck.isChecked() && trnTypeCheck.isChecked() && groupCheck.isChecked() && crmCheck.isChecked() && calCheck.isChecked()
                && contactsCheck.isChecked()) {
            allCheck.setChecked(true);
        } else {
            allCheck.setChecked(false);
        }
        propagateAllCheck = true;
    }

    private void showMessageDialog(String message, Context context) {
        // At most one message dialog at a time; a message arriving while one is open is dropped.
        if (messageDialog == null || !messageDialog.isShowing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(context.getResources().getString(R.string.app_title));
            builder.setMessage(message).setCancelable(false).setPositiveButton("OK", new DismissClickListener3(this));
            messageDialog = builder.create();
            messageDialog.show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the contacts consent request counts, and a cancelled one (empty arrays) changes
        // nothing. A result of 0 means granted; a denial leaves contactsAllowed unchanged.
        if (requestCode != 123 || permissions.length == 0) {
            return;
        }
        if (!permissions[0].equals("android.permission.READ_CONTACTS")) {
            return;
        }
        if (grantResults[0] == 0) {
            contactsAllowed = true;
        }
    }

    /**
     * Reads contacts off the main thread behind a non-cancelable progress dialog, then hands the
     * JSON to the upload task.
     */
    private class ContactsFetchTask extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Fetching Contacts...");
            progressDialog.setCancelable(false);
            progressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... voids) {
            return buildContactsJson();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            // A screen left meanwhile starts no upload.
            if (!isAdded()) {
                return;
            }
            new ContactsSyncTask(result).execute();
        }
    }

    /**
     * Posts the contacts JSON to contactSyncUrl; the field named responseBody holds the request
     * body.
     */
    private class ContactsSyncTask extends AsyncTask<String, Integer, String> {
        String responseBody;

        ContactsSyncTask(String body) {
            this.responseBody = body;
        }

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Syncing Contacts...");
            progressDialog.setCancelable(false);
            progressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            okhttp3.RequestBody body = okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json; charset=utf-8"), responseBody);
            okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
            builder.url(com.fennevex.mpartnerdesk.common.AppUtils2.contactSyncUrl);
            builder.post(body);
            okhttp3.Request request = builder.build();
            okhttp3.OkHttpClient.Builder clientBuilder = new okhttp3.OkHttpClient.Builder();
            clientBuilder.connectTimeout(120L, TimeUnit.SECONDS);
            clientBuilder.readTimeout(120L, TimeUnit.SECONDS);
            clientBuilder.writeTimeout(120L, TimeUnit.SECONDS);
            okhttp3.OkHttpClient client = clientBuilder.build();
            try {
                // An IOException yields null, which onPostExecute reports as a failed sync.
                return client.newCall(request).execute().body().string();
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(String response) {
            progressDialog.dismiss();
            // A screen left meanwhile records and shows nothing.
            if (!isAdded()) {
                return;
            }
            JSONObject jsonObject;
            if (!TextUtils.isEmpty(response)) {
                try {
                    jsonObject = new JSONObject(response);
                    // On success, today is stored as SYNC_DATE and a message shown only when no
                    // other area was ticked, so the daily limit is recorded only in that case. A
                    // JSON parse error is just logged.
                    if (jsonObject.has("Status") && jsonObject.getString("Status").equals("success")) {
                        boolean flag = isNothingSelected();
                        if (flag) {
                            com.fennevex.mpartnerdesk.common.AppUtils2.putSharedString(getActivity(), "CONTACTS_SYNC", "SYNC_DATE", com.fennevex.mpartnerdesk.common.DateUtils.currentDate());
                            showMessageDialog(getString(R.string.sync_success), getActivity());
                        }
                    } else {
                        showMessageDialog("Contacts not synced, please try again.", getActivity());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                showMessageDialog("Contacts not synced, please try again.", getActivity());
            }
        }
    }
}
