/*
 * Runs the forgot-password screen for two kinds of user, chosen by a stored login-type preference:
 * partners enter partner ID and PAN, everyone else enters partner ID, login ID and email. Send
 * validates the visible fields, builds the matching parameter list and posts it through an HTTP
 * task with this activity as callback. The reply arrives in onResult, which clears every input and
 * shows the server's message in an alert. The preference is re-read at each check, so layout,
 * validation and parameters follow its value at that moment.
 */
package com.fennevex.mpartnerdesk;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.fennevex.mpartnerdesk.common.AppUtils;
import com.fennevex.mpartnerdesk.common.AppUtils2;
import com.fennevex.mpartnerdesk.common.BaseAppActivity;
import com.fennevex.mpartnerdesk.httpcall.HttpRequestTask;

public class ForgotPasswordActivity extends BaseAppActivity implements View.OnClickListener {

    private EditText emailIdText;
    private EditText partnerIdText;
    private Button sendButton,backButton;
    private EditText panNoText;
    private EditText loginIdText;
    private TextView messageText;
    private TextView noteText;

    @Override
    public void onResult(String mainStr, String cmdAction) throws Exception {
        // Only replies tagged with the action name that submitRequest sets as the task type are
        // handled; others are ignored.
        if ("getForgotPassword".equals(cmdAction)) {
            // Inputs are cleared before parsing, so they are emptied even if the reply cannot be
            // parsed.
            clearFields();
            showResponseMessage(mainStr);
        }
    }

    @Override
    public void onStatus(int progressStatus) {
        //Nothing to do
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgetpassword);
        // Views must be bound after setContentView and before listeners are attached; otherwise
        // findViewById returns null and setClickListeners throws on the null buttons.
        bindViews();
        setClickListeners();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backButton:
                onBackPressed();
                break;

            case R.id.sendButton:
                // A failed check stops the request; the validator has already marked the offending
                // field.
                if(isPartnerLogin()){
                    if(validatePan()){
                        submitRequest();
                    }
                } else{
                    if(validateEmployeeForm()){
                        submitRequest();
                    }
                }
                break;
        }
    }

    private void showResponseMessage(String mainStr) throws JSONException {
        // Expects a JSON array whose first object has a "message" string; an empty array or a
        // missing key throws JSONException, which propagates out of onResult.
        JSONArray jsonArray = new JSONArray(mainStr);
        JSONObject resultObj = jsonArray.getJSONObject(0);
        AppUtils2.showAlert(resultObj.getString("message"), this);
    }

    private void clearFields(){
        // All four inputs are cleared, including the ones hidden for the current login type.
        partnerIdText.getText().clear();
        panNoText.getText().clear();
        loginIdText.getText().clear();
        emailIdText.getText().clear();
    }

    private void bindViews(){
        partnerIdText = findViewById(R.id.partnerIdText);
        panNoText = findViewById(R.id.panNoText);
        loginIdText = findViewById(R.id.loginIdText);
        emailIdText = findViewById(R.id.emailIdText);
        messageText = findViewById(R.id.messageText);
        noteText = findViewById(R.id.noteText);
        sendButton = findViewById(R.id.sendButton);
        backButton = findViewById(R.id.backButton);
        // Non-partner users get PAN hidden, login ID and email shown, and the employee wording;
        // for partners nothing here changes the layout's own setup.
        if(!isPartnerLogin()){
            panNoText.setVisibility(View.GONE);
            loginIdText.setVisibility(View.VISIBLE);
            emailIdText.setVisibility(View.VISIBLE);

            messageText.setText(getString(R.string.partneremp_message));
            noteText.setText(getString(R.string.partneremp_note_message));
        }

        AppUtils.logScreenView(this, getString(R.string.fb_forgot_password));
    }

    private ArrayList<NameValuePair> buildEmployeeParams() {
        final ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
        // Employee request, tagged loginFor "employeepartner"; only the email value is trimmed
        // before sending.
        params.add(new BasicNameValuePair("cmdAction", "getForgotPassword"));
        params.add(new BasicNameValuePair("partnerID", partnerIdText.getText().toString()));
        params.add(new BasicNameValuePair("loginID", loginIdText.getText().toString()));
        params.add(new BasicNameValuePair("emailID", emailIdText.getText().toString().trim()));
        params.add(new BasicNameValuePair("loginFor", "employeepartner"));
        return params;
    }

    private ArrayList<NameValuePair> buildPartnerParams() {
        final ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
        // Partner request sends PAN instead of login ID and email, tagged loginFor "partner".
        params.add(new BasicNameValuePair("cmdAction", "getForgotPassword"));
        params.add(new BasicNameValuePair("partnerID", partnerIdText.getText().toString()));
        params.add(new BasicNameValuePair("panNo", panNoText.getText().toString()));
        params.add(new BasicNameValuePair("loginFor", "partner"));
        return params;
    }

    private boolean isPartnerLogin(){
        // True only when the stored "loginfor" value is exactly "P"; any other value, including
        // null, counts as an employee login.
        return "P".equals(AppUtils2.getDefaultString("loginfor", this));
    }

    private boolean validatePan(){
        final Animation shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake);
        final String partnerId = partnerIdText.getText().toString().trim();
        final String panNo = panNoText.getText().toString().trim();
        // matches() needs the whole value to be five uppercase letters, four digits and one
        // uppercase letter, so "ABCDE1234F" passes while a lowercase letter or an eleventh
        // character fails.
        final Pattern pattern = Pattern.compile("[A-Z]{5}[0-9]{4}[A-Z]{1}");
        Matcher matcher = pattern.matcher(panNo);
        // Checks run in order and stop at the first failure, so only one field shows an error at a
        // time; that field shakes and gets a message.
        if (partnerId.isEmpty()) {
            partnerIdText.setAnimation(shakeAnimation);
            partnerIdText.setError(getResources().getString(R.string.invalid_partnerId));
            partnerIdText.setFocusable(true);
            return false;

        } else if (panNo.isEmpty()) {
            panNoText.setAnimation(shakeAnimation);
            panNoText.setError(getResources().getString(R.string.invalid_panNumber));
            panNoText.setFocusable(true);
            return false;

        } else if (!matcher.matches()) {
            panNoText.setAnimation(shakeAnimation);
            panNoText.setError(getResources().getString(R.string.invalid_panNumber_val));
            panNoText.setFocusable(true);
            return false;
        }
        return true;
    }

    private boolean validateEmployeeForm(){
        final Animation shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake);
        final String partnerId = partnerIdText.getText().toString().trim();
        final String loginId = loginIdText.getText().toString().trim();
        final String emailId = emailIdText.getText().toString().trim();
        if (partnerId.isEmpty()) {
            partnerIdText.setAnimation(shakeAnimation);
            partnerIdText.setError(getResources().getString(R.string.invalid_partnerId));
            partnerIdText.setFocusable(true);
            return false;
        } else if (loginId.isEmpty()) {
            loginIdText.setAnimation(shakeAnimation);
            loginIdText.setError(getResources().getString(R.string.invalid_loginID));
            loginIdText.setFocusable(true);
            return false;
        } else if (emailId.isEmpty()) {
            emailIdText.setAnimation(shakeAnimation);
            emailIdText.setError(getResources().getString(R.string.invalid_email));
            emailIdText.setFocusable(true);
            return false;

        } else if (!AppUtils2.isValidEmail(emailId)) {
            emailIdText.setAnimation(shakeAnimation);
            emailIdText.setError(getResources().getString(R.string.invalid_email_val));
            emailIdText.setFocusable(true);
            return false;
        }
        return true;
    }

    private void submitRequest() {
        HttpRequestTask httpRequestTask = new HttpRequestTask();
        httpRequestTask.setUrl(AppUtils2.mobApp4Url);
        httpRequestTask.setContext(this);
        // Same action name that onResult checks for.
        httpRequestTask.setType("getForgotPassword");
        httpRequestTask.setCallback(this);
        // A progress indicator is shown while the request runs; onStatus ignores progress updates.
        httpRequestTask.setShowProgress(true);
        // Reads the login type again, so the parameters match the form that was validated as long
        // as the preference has not changed in between.
        if(isPartnerLogin()){
            httpRequestTask.setParams(buildPartnerParams());

        } else{
            httpRequestTask.setParams(buildEmployeeParams());
        }
        httpRequestTask.execute("");
    }

    private void setClickListeners(){
        sendButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

}
