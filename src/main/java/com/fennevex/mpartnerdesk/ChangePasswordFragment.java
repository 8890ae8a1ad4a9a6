/*
 * Shows a change-password form inside NavigationActivity, checks the three password fields on the
 * device and posts them to AppUtils2.partnerSetupUrl through HttpRequestTask. onCreateView binds
 * the views and registers this fragment as their click listener. A tap on the change button runs
 * validateInputs, then submitChangePassword builds the request from buildPasswordParams, and only
 * after that does clearFields empty the form. The task reports back through onResult with type
 * "changePassword", and handleChangeResponse shows the server message and, on status "Y", swaps
 * the content to LogoutFragment. Partner logins (preference loginfor equal to "P") differ only in
 * the header text and in leaving loginID out of the request.
 */
package com.fennevex.mpartnerdesk;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;

import com.fennevex.mpartnerdesk.common.AppUtils;
import com.fennevex.mpartnerdesk.common.AppUtils2;
import com.fennevex.mpartnerdesk.common.BaseAppFragment;
import com.fennevex.mpartnerdesk.httpcall.HttpRequestTask;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for its own buttons and as the result listener of the
 * HttpRequestTask it starts, through the onStatus and onResult overrides.
 */
public class ChangePasswordFragment extends BaseAppFragment implements View.OnClickListener {
    private EditText oldPasswordText;
    private EditText newPasswordText;
    private EditText confirmPasswordText;
    private TextView partnerIdText;
    private TextView queryTextView;
    private Button changeButton;
    private Button resetButton;
    /**
     * A TextView that takes clicks like a button and opens ForgotPasswordActivity.
     */
    private TextView forgotPasswdText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_changepassword, container, false);
        // Records this screen as "change_password", the same name NavigationItemClickListener sets
        // when it opens this fragment.
        AppUtils2.setCurrentScreen("change_password");
        // Copies the pwd_changed preference into AppUtils2's flag: only the exact value "Y" sets
        // it true, and a missing or any other value sets it false.
        if ("Y".equals(AppUtils2.getPreference("pwd_changed", getActivity()))) {
            AppUtils2.setPasswordChanged(getActivity(), true);
        } else {
            AppUtils2.setPasswordChanged(getActivity(), false);
        }

        ((NavigationActivity) getActivity()).showDashboardHeader(false);
        ((NavigationActivity) getActivity()).hideNotificationBell();

        // bindViews must run first, because registerClickListeners uses the button and text fields
        // that it assigns.
        bindViews(rootView);
        registerClickListeners();
        return rootView;
    }


    private void registerClickListeners() {
        changeButton.setOnClickListener(this);
        resetButton.setOnClickListener(this);
        forgotPasswdText.setOnClickListener(this);
    }

    private void bindViews(View view) {
        oldPasswordText = view.findViewById(R.id.oldPasswordText);
        newPasswordText = view.findViewById(R.id.newPasswordText);
        confirmPasswordText = view.findViewById(R.id.confirmPasswordText);
        partnerIdText = view.findViewById(R.id.partnerIdText);
        queryTextView = view.findViewById(R.id.queryTextView);
        setupQueryLink(queryTextView);
        forgotPasswdText = view.findViewById(R.id.forgotPasswdText);
        changeButton = view.findViewById(R.id.changeButton);
        resetButton = view.findViewById(R.id.resetButton);
        // Partner logins show only the partner ID. Other logins also show the login ID, after a
        // blank line.
        if (isPartnerLogin()) {
            partnerIdText.setText("Partner ID : " + AppUtils2.getPreference("partnerId", getActivity()));
        } else {
            partnerIdText.setText("Partner ID : " + AppUtils2.getPreference("partnerId", getActivity()) + "\n\n Login ID : " + AppUtils2.getPreference("loginID", getActivity()));
        }

        // Logs an analytics event each time the views are bound, so once per view creation.
        AppUtils.logEvent(getActivity(), getActivity().getString(R.string.fb_change_password));
    }

    @Override
    public void onDestroy() {
        // Puts back the notification bell that onCreateView hid. The dashboard header is not
        // restored here.
        super.onDestroy();
        ((NavigationActivity) getActivity()).showNotificationBell();
    }

    /**
     * Reads the raw field text, not the trimmed strings that validation checked. It runs inside
     * submitChangePassword, before clearFields empties the fields.
     */
    private ArrayList<NameValuePair> buildPasswordParams() {
        ArrayList<NameValuePair> changePasswordNVPairs = new ArrayList<>();
        changePasswordNVPairs.add(new BasicNameValuePair("cmdAction", "changePassword"));
        changePasswordNVPairs.add(new BasicNameValuePair("oldpwd", oldPasswordText.getText().toString()));
        changePasswordNVPairs.add(new BasicNameValuePair("newpwd", newPasswordText.getText().toString()));
        changePasswordNVPairs.add(new BasicNameValuePair("repwd", confirmPasswordText.getText().toString()));
        // loginID is added only for non-partner logins, matching the extra line that bindViews
        // shows for them.
        if (!isPartnerLogin()) {
            changePasswordNVPairs.add(new BasicNameValuePair("loginID", AppUtils2.getPreference("loginID", getActivity())));
        }
        // The key is spelled "machinIp" as written. The value comes from
        // AppUtils2.getIpAddress(true).
        changePasswordNVPairs.add(new BasicNameValuePair("machinIp", AppUtils2.getIpAddress(true)));
        return changePasswordNVPairs;
    }

    private boolean isPartnerLogin() {
        return "P".equals(AppUtils2.getPreference("loginfor", getActivity()));
    }

    /**
     * Runs two checks on trimmed text and stops at the first failure, shaking the new-password
     * field and setting its error. The first check rejects a new password that equals the old one.
     */
    private Boolean validateNewPassword() {
        Animation shakeAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.shake);
        String oldPasswdStr = oldPasswordText.getText().toString()
                                             .trim();
        String newPasswdStr = newPasswordText.getText().toString()
                                             .trim();
        boolean isSame = oldPasswdStr.equals(newPasswdStr);
        if (isSame) {
            newPasswordText.setAnimation(shakeAnim);
            newPasswordText.setError(getResources().getString(R.string.newpasswdValidation2));
            newPasswordText.setFocusable(true);
            return false;
        }
        // The pattern needs at least one letter and one digit and allows only letters, digits and
        // @#$_. For example "abc12345" passes, "abcdefgh" fails because it has no digit, and
        // "abc-1234" fails on the '-'.
        if (!newPasswdStr.matches("^(?=.*[a-zA-Z])(?=.*[0-9])[a-zA-Z0-9@#$_]*$")) {
            newPasswordText.setAnimation(shakeAnim);
            newPasswordText.setError(getResources().getString(R.string.newpasswdValidation02));
            newPasswordText.setFocusable(true);
            return false;
        }
        return true;
    }

    /**
     * Checks run in a fixed order and the first failure returns false: old password empty, new
     * password empty, new shorter than 8, validateNewPassword, confirm empty, then the mismatch.
     * Only the failing field shakes and shows its error.
     */
    private boolean validateInputs() {
        Animation shakeAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.shake);

        String oldPasswdStr = oldPasswordText.getText().toString()
                                             .trim();
        String newPasswdStr = newPasswordText.getText().toString()
                                             .trim();
        String confirmPasswordStr = confirmPasswordText.getText().toString()
                                                       .trim();
        if (oldPasswdStr.isEmpty()) {
            oldPasswordText.setAnimation(shakeAnim);
            oldPasswordText.setError(getResources().getString(R.string.oldpasswdValidation));
            oldPasswordText.setFocusable(true);
            return false;
        }
        if (newPasswdStr.isEmpty()) {
            newPasswordText.setAnimation(shakeAnim);
            newPasswordText.setError(getResources().getString(R.string.newpasswdValidation));
            newPasswordText.setFocusable(true);
            return false;
        }

        // Length is counted after trimming, so "  abc1234 " counts as 7 characters and is
        // rejected.
        if (newPasswdStr.length() < 8) {
            newPasswordText.setAnimation(shakeAnim);
            newPasswordText.setError(getResources().getString(R.string.minCharValidation));
            newPasswordText.setFocusable(true);
            return false;
        }

        // validateNewPassword loads its own animation and reads the fields again, so it also works
        // when called on its own.
        if (!validateNewPassword()) {
            return false;
        }
        if (confirmPasswordStr.isEmpty()) {
            confirmPasswordText.setAnimation(shakeAnim);
            confirmPasswordText.setError(getResources().getString(R.string.confirmpasswdValidation));
            confirmPasswordText.setFocusable(true);
            return false;
        }
        // A mismatch clears both the new and confirm fields but keeps the old password. The
        // fields are cleared before the error is set: a text change removes a field's error.
        if (!confirmPasswordStr.equals(newPasswdStr)) {
            confirmPasswordText.getText()
                               .clear();
            newPasswordText.getText()
                           .clear();
            confirmPasswordText.setAnimation(shakeAnim);
            confirmPasswordText.setError(getResources().getString(R.string.noMatchValidation));
            confirmPasswordText.setFocusable(true);
            return false;
        }
        return true;
    }

    private void submitChangePassword() {
        String url = AppUtils2.partnerSetupUrl;
        HttpRequestTask changePassword = new HttpRequestTask();
        changePassword.setUrl(url);
        changePassword.setContext(getActivity());
        changePassword.setType("changePassword");
        // With this fragment as listener, the response reaches onResult. The type string must
        // match the case there.
        changePassword.setListener(this);
        // setShowProgress(true) asks the task to show its progress display while the request runs.
        changePassword.setShowProgress(true);
        changePassword.setParams(buildPasswordParams());
        changePassword.execute("");
    }

    /**
     * Used after a successful submit and by the reset button. It doesn't clear the field errors
     * set during validation.
     */
    private void clearFields() {
        oldPasswordText.getText()
                       .clear();
        newPasswordText.getText()
                       .clear();
        confirmPasswordText.getText()
                           .clear();
    }

    @Override
    public void onStatus(int status) {
    }

    @Override
    public void onResult(String result, String actionType) throws Exception {
        // Only "changePassword" responses are handled. Any other type is ignored.
        switch (actionType) {
            case "changePassword":
                handleChangeResponse(result);
                break;
            default:
                break;
        }
    }

    /**
     * Expects a JSON array whose first object holds "msg" and "status". An empty array or a
     * missing key throws JSONException, and this method passes it on to the caller of onResult.
     */
    private void handleChangeResponse(String result) throws JSONException {
        JSONArray array = new JSONArray(result);
        JSONObject obj = array.getJSONObject(0);
        // The server message is shown whatever the status.
        Toast.makeText(getActivity(), obj.getString("msg"), Toast.LENGTH_LONG).show();
        // Status "Y" ends the session. The screen name is set both in AppUtils2 and on the
        // activity, then LogoutFragment replaces content_frame without being added to the back
        // stack.
        if ("Y".equals(obj.getString("status"))) {
            AppUtils2.setCurrentScreen("logout");
            ((NavigationActivity) getActivity()).currentScreen = "logout";
            LogoutFragment fmLogout =
                    new LogoutFragment("Logout", getActivity());
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            ft.replace(com.fennevex.mpartnerdesk.R.id.content_frame, fmLogout);
            ft.commit();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.changeButton:
                if (validateInputs()) {
                    submitChangePassword();
                    // Clearing after the submit is safe for the request, since
                    // submitChangePassword has already copied the field text into its parameters.
                    clearFields();
                }
                break;
            case R.id.resetButton:
                // Reset empties all three fields without any validation.
                clearFields();
                break;
            case R.id.forgotPasswdText:
                Intent i = new Intent(getActivity(), ForgotPasswordActivity.class);
                startActivity(i);
                break;
        }
    }

    /**
     * Shows a fixed "Email us at:" line in which only the address is clickable, handled by
     * EmailClickableSpan.
     */
    private void setupQueryLink(TextView textview) {
        SpannableString spannableStr = new SpannableString("Email us at: mail@biz.example");
        int index1 = spannableStr.toString().indexOf("mail@biz.example");
        SpannableString mySpannableString = new SpannableString(spannableStr);
        EmailClickableSpan emailClickableSpan = new EmailClickableSpan(this);
        // 16 is the character length of the address text, so the span covers exactly the address
        // that starts at index1.
        mySpannableString.setSpan(emailClickableSpan, index1, index1 + 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textview.setText(mySpannableString);
        // LinkMovementMethod is needed for the span to get clicks. The transparent highlight hides
        // the press colour.
        textview.setMovementMethod(LinkMovementMethod.getInstance());
        textview.setHighlightColor(Color.TRANSPARENT);
        textview.setEnabled(true);
    }
}
