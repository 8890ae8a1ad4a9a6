/*
 * Shows the partner login screen, can gate it behind the device lock screen, and posts the entered
 * credentials to the server. onCreate inflates the layout, then initViews binds the widgets and
 * decides whether a lock-screen confirmation must pass before initLoginState runs, and
 * setListeners wires the clicks, touches and the employee radio. On login, onClick validates the
 * inputs, submitCredentials builds the name-value pairs, addDeviceInfo appends device and app
 * details, and sendCheckCredentialRequest runs an HttpRequestTask whose "getCheckCredential" reply
 * is handled in onResult. The partner/employee choice is kept both in loginFor and in the
 * "loginfor" and "autologinfor" default preferences.
 */
package com.fennevex.mpartnerdesk;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.KeyguardManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.security.keystore.KeyProperties;
import android.security.keystore.UserNotAuthenticatedException;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.fennevex.mpartnerdesk.common.AppUtils;
import com.fennevex.mpartnerdesk.common.AppUtils2;
import com.fennevex.mpartnerdesk.common.BaseAppActivity;
import com.fennevex.mpartnerdesk.common.NetworkChecker;
import com.fennevex.mpartnerdesk.common.NotificationHelper;
import com.fennevex.mpartnerdesk.login.LoginResponseHandler;
import com.fennevex.mpartnerdesk.switchbutton.SwitchButton;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.cert.CertificateException;
import java.util.ArrayList;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * The lint suppression covers the touch listener on loginLayout, whose onTouch only hides the
 * keyboard and never calls performClick.
 */
@SuppressLint("ClickableViewAccessibility")
public class LoginActivity extends BaseAppActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener, View.OnTouchListener {

    private static final String TAG = LoginActivity.class.getSimpleName();
    /**
     * Fixed bytes that authenticateWithKeystore encrypts only to test whether the keystore key is
     * usable; the ciphertext is thrown away.
     */
    private final static byte[] dummyData = {1, 2, 3, 4, 5, 6};
    LinearLayout logoLayout, loginLayout, loginInnerLayout;

    EditText partnerIdInput, passwordInput;
    private EditText loginIdInput;
    String partnerId, password;
    /**
     * Either "employeepartner" or "partner", sent as the loginFor parameter; it is set by
     * setLoginType once the lock-screen gate is passed, and again by onCheckedChanged.
     */
    private String loginFor;
    private RadioButton partnerRadio, employeeRadio;
    com.fennevex.mpartnerdesk.switchbutton.SwitchButton autoLoginSwitch;
    private Button loginButton;
    private TextView forgotPasswordLink, otherIssueLink;
    TextView copyrightText;
    Animation shakeAnimation;
    NetworkChecker commonHelper;
    /**
     * Assigned only on API 23 and above when secure login applies; showDeviceCredentialPrompt
     * relies on it having been set on that path.
     */
    private KeyguardManager keyguardManager;
    private com.fennevex.mpartnerdesk.httpcall.HttpRequestTask httpTask;
    LoginResponseHandler responseParser;
    /**
     * Outcome string from LoginResponseHandler.parseLoginResponse, which onResult uses to choose
     * the next screen.
     */
    private String loginResult;

    /**
     * Rereads the inputs without trimming, so the trimmed values that onClick stored in partnerId
     * and password are replaced by the raw text before sending.
     */
    final void submitCredentials()
    {
        partnerId = partnerIdInput.getText().toString();
        password = passwordInput.getText().toString();
        ArrayList<NameValuePair> userRequestParams = new ArrayList<>();
        userRequestParams.add(new BasicNameValuePair("cmdAction", "getCheckCredential"));
        // The employee id is sent only in employee mode; in partner mode the hidden field holds
        // placeholder text and is left out.
        if (employeeRadio.isChecked()) {
            userRequestParams.add(new BasicNameValuePair("partnerEmployeeId", loginIdInput
                    .getText().toString()));
        }
        // Both ids are saved before the request goes out, so they persist even when the login then
        // fails.
        AppUtils2.putDefaultString("loginid", loginIdInput.getText()
                .toString(), LoginActivity.this);
        AppUtils2.putDefaultString("partnerId", partnerIdInput.getText()
                .toString(),LoginActivity.this);

        userRequestParams.add(new BasicNameValuePair("partnerId", partnerId));
        userRequestParams.add(new BasicNameValuePair("password", password));
        userRequestParams.add(new BasicNameValuePair("loginFor", loginFor));
        // Mirrors the switch as "Y" or "N"; initViews checks the switch on every start, so the
        // default is "Y".
        if (autoLoginSwitch.isChecked()) {
            userRequestParams.add(new BasicNameValuePair("autologinStatus", "Y"));
        } else {

            userRequestParams.add(new BasicNameValuePair("autologinStatus", "N"));
        }

        // Device details are appended after the credentials, so they follow them in the parameter
        // list.
        addDeviceInfo(userRequestParams);
        sendCheckCredentialRequest(userRequestParams, "getCheckCredential");

    }
    /**
     * Creates an AES key under the alias "my_key" in AndroidKeyStore, usable for CBC encryption
     * with PKCS7 padding only within 3 seconds of the user authenticating; any setup failure is
     * rethrown as a RuntimeException.
     */
    @TargetApi(23)
    private void generateKeystoreKey() {
        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            // An AndroidKeyStore instance has to be loaded, with no input stream, before it can be
            // used.
            keyStore.load(null);

            KeyGenerator keyGen = KeyGenerator
                    .getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");

            KeyGenParameterSpec.Builder builder = new KeyGenParameterSpec.Builder(
                    "my_key", /// no i18n
                    KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    // Require that the user has unlocked in the last 3 seconds
                    .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    .setUserAuthenticationRequired(true)
                    .setUserAuthenticationValidityDurationSeconds(3)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7);
            keyGen.init(builder.build());

            keyGen.generateKey();
            SecretKey key = keyGen.generateKey();
            Log.e("generateKey",key.toString());
        } catch (NoSuchAlgorithmException | NoSuchProviderException
                | InvalidAlgorithmParameterException | KeyStoreException
                | CertificateException | IOException exc) {
            throw new RuntimeException("Failed to create a symmetric key", exc);
        }
    }



    /**
     * The no-argument Handler posts to the calling thread's looper, here the main thread from
     * onCreate, so LoginAnimationRunnable runs on the UI thread one second later.
     */
    private void postDelayedStart() {
        Handler handler = new Handler();
        handler.postDelayed(new LoginAnimationRunnable(this), 1000);

    }

    /**
     * Only employeeRadio gets a check listener; onCheckedChanged reads that radio's state, so it
     * handles it becoming both checked and unchecked.
     */
    private void setListeners() {
        employeeRadio.setOnCheckedChangeListener(this);
        loginButton.setOnClickListener(this);
        otherIssueLink.setOnClickListener(this);
        forgotPasswordLink.setOnClickListener(this);
        loginLayout.setOnTouchListener(this);
        // Turning off long-click on the password field stops its text-selection menu; the
        // keyboard's action key goes to LoginEnterKeyListener.
        passwordInput.setLongClickable(false);
        passwordInput.setOnEditorActionListener(new LoginEnterKeyListener(this));

    }

    /**
     * Clears "lodeMUF", schedules the intro animation and sets loginFor from the radio state. It
     * runs once the lock-screen check passes or is skipped.
     */
    private void initLoginState() {
        AppUtils2.putDefaultString("lodeMUF", "", LoginActivity.this);
        postDelayedStart();
        AppUtils2.firstLoad = true;

        // Sets loginFor from whichever radio is checked now, because onCheckedChanged fires only
        // on later changes.
        setLoginType();
    }

    /**
     * Uses the same mapping as onCheckedChanged, employee to "employeepartner" and "PE" and
     * otherwise "partner" and "P", but leaves the login id field as it is.
     */
    private void setLoginType() {
        if (employeeRadio.isChecked()) {
            loginFor = "employeepartner";
            AppUtils2.putDefaultString("loginfor", "PE",
                    LoginActivity.this);
            AppUtils2.putDefaultString("autologinfor", "employeepartner",
                    LoginActivity.this);
        } else {

            loginFor = "partner";
            AppUtils2.putDefaultString("loginfor", "P", LoginActivity.this);
            AppUtils2.putDefaultString("autologinfor", "partner",
                    LoginActivity.this);
        }
    }


    /**
     * createConfirmDeviceCredentialIntent returns null when the device has no secure lock screen;
     * nothing is then started and this path never reaches initLoginState. Request code 1 is the
     * one onActivityResult checks.
     */
    @TargetApi(21)
    private void showDeviceCredentialPrompt() {
        final Intent intent = keyguardManager.createConfirmDeviceCredentialIntent(
                "Authentication", "Please authenticate to proceed!");
        if (intent != null) {
            startActivityForResult(intent, 1);
        }
    }

    /**
     * Returns true only if encrypting dummyData with "my_key" succeeds, which means the user
     * authenticated within the key's validity window. A UserNotAuthenticatedException launches the
     * lock-screen prompt and returns false, and the flow then goes on in onActivityResult; any
     * other exception just returns false with no prompt.
     */
    @TargetApi(23)
    private boolean authenticateWithKeystore() {
        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            SecretKey secretKey = (SecretKey) keyStore.getKey("my_key",
                    null);
            Cipher cipher = Cipher.getInstance(
                    KeyProperties.KEY_ALGORITHM_AES + "/"
                            + KeyProperties.BLOCK_MODE_CBC + "/"
                            + KeyProperties.ENCRYPTION_PADDING_PKCS7);
            cipher.init(Cipher.ENCRYPT_MODE, secretKey); // this can throw UserNotAuthenticatedException
            cipher.doFinal(dummyData);
            return true;

        } catch (Exception ex) {
            if (ex instanceof UserNotAuthenticatedException) {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    showDeviceCredentialPrompt();
                }
            } else if (ex instanceof KeyPermanentlyInvalidatedException) {

            }
        }
        return false;
    }

    /**
     * Returns true when at least one field is empty, which is the opposite of what a name like
     * "valid" would suggest. All three fields are checked, so every empty field gets its error in
     * one pass instead of stopping at the first.
     */
    final boolean validateFields()
    {
        boolean fieldsNotValid = false;
        shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake);
        // Lengths are measured on untrimmed text, so input made only of spaces passes this check.
        if (partnerIdInput.getText().toString().length() == 0) {
            partnerIdInput.setAnimation(shakeAnimation);// <-- apply
            partnerIdInput.setError(getResources().getString(R.string.errorOnEmptyPartner));// <-- display red error icon
            partnerIdInput.setFocusable(true);
            fieldsNotValid = true;
        }

        if (passwordInput.getText().toString().length() == 0) {
            passwordInput.setAnimation(shakeAnimation);// <-- apply
            passwordInput.setError(getResources().getString(R.string.errorOnEmptyPassword));// <-- display red error icon
            passwordInput.setFocusable(true);
            fieldsNotValid = true;
        }

        // In partner mode onCheckedChanged fills the hidden login id with placeholder text, so
        // this check passes there.
        if (loginIdInput.getText().toString().length() == 0) {
            loginIdInput.setAnimation(shakeAnimation);// <-- apply
            loginIdInput.setError(getResources().getString(R.string.errorOnEmptyLogin));// <-- display red error icon
            loginIdInput.setFocusable(true);
            fieldsNotValid = true;
        }
        return fieldsNotValid;
    }

    /**
     * Secure login applies when the "AutoLogin" preference parses as true (a missing value parses
     * as false) or "isAppSecured" is "Y". For example, with AutoLogin "true" and isAppSecured "N"
     * on API 23+, a key is made if the lock screen is secure and initLoginState runs at once; with
     * isAppSecured "Y" and a secure lock screen, initLoginState runs only after keystore
     * authentication succeeds. Below API 23 it always runs at once.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void initViews()
    {
        logoLayout = findViewById(R.id.logoLayout);
        loginLayout = findViewById(R.id.loginLayout);
        loginInnerLayout = findViewById(R.id.loginInnerLayout);

        partnerIdInput = findViewById(R.id.partnerid);
        passwordInput = findViewById(R.id.password);
        loginIdInput = findViewById(R.id.loginid);
        loginButton = findViewById(R.id.btnlogin);
        partnerRadio = findViewById(R.id.rbtn_patner);
        employeeRadio = findViewById(R.id.rbtn_patner_employee);
        autoLoginSwitch = (com.fennevex.mpartnerdesk.switchbutton.SwitchButton) findViewById(R.id.autologin);
        autoLoginSwitch.setChecked(true);
        forgotPasswordLink = findViewById(R.id.forgotPasswdText);
        copyrightText = findViewById(R.id.copyright);
        otherIssueLink = findViewById(R.id.otherissu);
        // The parser is created with "partner" whatever radio is selected.
        responseParser=new LoginResponseHandler(this, "partner");
        boolean secureLogin = Boolean.parseBoolean(AppUtils2.getDefaultString("AutoLogin",LoginActivity.this));
        if(!secureLogin){
            if("Y".equals(AppUtils2.getDefaultString("isAppSecured",LoginActivity.this))){
                secureLogin=true;
            }
        }

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && secureLogin) {
            keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
            // Check whether the device has a secure lock screen.
            if (keyguardManager.isKeyguardSecure()) {
                generateKeystoreKey();
            }
            if("Y".equals(AppUtils2.getDefaultString("isAppSecured",LoginActivity.this))){

                // A small encryption with the key asks for the lock screen
                // when the user has not unlocked recently.
                if(keyguardManager.isKeyguardSecure()){
                    if (authenticateWithKeystore()) {
                        initLoginState();
                    }
                }else{
                    initLoginState();
                }
            }else{
                initLoginState();
            }

        }
        else{

            initLoginState();
        }


        // The analytics event is logged even when initLoginState is still waiting on the
        // lock-screen result.
        AppUtils.logEvent(this, getString(R.string.fb_login));
    }

    /**
     * Only request code 1, from showDeviceCredentialPrompt, is handled. RESULT_OK goes on to
     * initLoginState.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){

        if (requestCode == 1) {
            // A cancelled or failed prompt leads to another keystore attempt, which shows the
            // prompt again while the user is still unauthenticated, so the screen keeps asking
            // until it succeeds.
            if (resultCode != RESULT_OK) {
                // The user canceled or didn't complete the lock screen
                // operation, so ask again.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (authenticateWithKeystore()) {
                        initLoginState();
                    }
                }
                Toast.makeText(this, "Authentication failed.", Toast.LENGTH_SHORT).show();
            } else {
                initLoginState();
            }
        }
    }

    /**
     * The isChecked argument is ignored; the state is read from employeeRadio itself. Employee
     * mode clears and shows the login id field, and partner mode fills it with placeholder text
     * and hides it so validateFields passes.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (employeeRadio.isChecked()) {

            loginIdInput.setText("");
            loginIdInput.setVisibility(View.VISIBLE);
            loginFor = "employeepartner";
            AppUtils2.putDefaultString("loginfor", "PE",
                    LoginActivity.this);
            AppUtils2.putDefaultString("autologinfor", "employeepartner",
                    LoginActivity.this);

        } else {
            loginIdInput.setText("Logid");
            loginIdInput.setVisibility(View.GONE);
            loginFor = "partner";
            AppUtils2.putDefaultString("loginfor", "P", LoginActivity.this);
            AppUtils2.putDefaultString("autologinfor", "partner",
                    LoginActivity.this);
        }
    }

    @Override
    public void onClick(View v) {
        int selectedId = v.getId();

        switch (selectedId) {

            case R.id.btnlogin:

                AppUtils2.hideKeyboard(this,loginLayout);
                partnerId = partnerIdInput.getText().toString().trim();
                password = passwordInput.getText().toString().trim();
                // validateFields returns true on error, so the request is sent only when it
                // returns false.
                if (!validateFields()) {
                    submitCredentials();
                }

                break;
            case R.id.forgotPasswdText:

                Intent intent = new Intent(this, ForgotPasswordActivity.class);
                // FLAG_ACTIVITY_CLEAR_TOP brings an existing instance of the target to the front
                // and closes the activities above it in the task, instead of stacking a second
                // copy.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
            case R.id.otherissu:
                Intent otherissue = new Intent(this, OtherIssueActivity.class);
                otherissue.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(otherissue);
                break;

            default:
                break;
        }
    }

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // The layout must be set before initViews, because its findViewById calls need the
        // inflated views.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login);

        commonHelper = new NetworkChecker(this);
        initViews();
        setListeners();
        AppUtils.getAppSignature(this);
    }

    @Override
    public boolean onTouch ( View v, MotionEvent event){
        AppUtils2.hideKeyboard(this,loginLayout);
        // Returning false lets the touch go on to normal handling after the keyboard is hidden.
        return false;
    }

    @Override
    public void onStatus(int code) {
        onEvent("ErrorCOde","Error code is: "+code);
    }

    /**
     * requestType is handed to the task, and onResult compares it to decide how to handle the
     * reply; only "getCheckCredential" is acted on there.
     */
    void sendCheckCredentialRequest(final ArrayList<NameValuePair> pairs,final String requestType) {
        httpTask = new com.fennevex.mpartnerdesk.httpcall.HttpRequestTask();
        httpTask.setUrl(AppUtils2.mobApp4Url);
        httpTask.setContext(LoginActivity.this);
        httpTask.setType(requestType);
        httpTask.setCallback(this);
        httpTask.setShowProgress(true);
        httpTask.setParams(pairs);
        httpTask.execute("");

    }


    @Override
    public void onResult(String response, String requestType) throws Exception {
        onEvent("response",response);

        if (requestType.equals("getCheckCredential")) {
            // The auto-login switch state is passed to the parser along with the raw response.
            loginResult = responseParser.parseLoginResponse(response,autoLoginSwitch.isChecked(),false);
            onEvent("getCheckCredential",loginResult);
            // On success the login flags are saved to preferences, NavigationActivity opens, and
            // finish removes this screen so Back does not return to it.
            if (loginResult.equals("success")||loginResult.equals("dashboard")) {

                AppUtils2.selectedIndex = 0;
                AppUtils2.putDefaultString("isLogin", "true",
                        LoginActivity.this);
                AppUtils2.putDefaultString("partnerId", partnerIdInput.getText()
                        .toString(), LoginActivity.this);
                // Stored under "loginID", a different key from the "loginid" that
                // submitCredentials writes before the request.
                AppUtils2.putDefaultString("loginID", loginIdInput.getText()
                        .toString(), LoginActivity.this);

                AppUtils2.putDefaultString("isFirstTimeLogin",
                        "true", LoginActivity.this);
                // Saving AutoLogin as "true" makes initViews treat the next launch as a secure
                // login.
                if (autoLoginSwitch.isChecked()) {
                    AppUtils2.putDefaultString("AutoLogin", "true",
                            LoginActivity.this);
                    AppUtils2.putDefaultString("AutoLoginStatus", "Y",
                            LoginActivity.this);

                } else {
                    AppUtils2.putDefaultString("AutoLogin", "false",
                            LoginActivity.this);
                    AppUtils2.putDefaultString("AutoLoginStatus", "N",
                            LoginActivity.this);
                }

                Intent mainPageIntent = new Intent(
                        LoginActivity.this,
                        NavigationActivity.class);
                startActivity(mainPageIntent);
                finish();
                return;
            }else if("CERTIFICATE_EXPIRED".equals(loginResult)){
                startActivity(new Intent(this,UpdateAppActivity.class));
                finish();
                return;

            }else if(loginResult.equals("fail")){
                // A failure shows the parser's login flag as a toast, except when that flag is
                // empty or "NA".
                if(!TextUtils.isEmpty(responseParser.getLoginFlag())) {
                    if (!"NA".equals(responseParser.getLoginFlag())) {
                        Toast.makeText(this, responseParser.getLoginFlag(), Toast.LENGTH_LONG).show();
                    }
                }
            }else if(loginResult.equals("reality")){
                AppUtils2.showAlert(loginResult,this);
                shakeAnimation = AnimationUtils.loadAnimation(this,R.anim.shake);
                passwordInput.setAnimation(shakeAnimation);// <-- apply
                passwordInput.setFocusable(true);
            }else{
                AppUtils2.showAlert(loginResult,this);
                shakeAnimation = AnimationUtils.loadAnimation(this,R.anim.shake);
                passwordInput.setAnimation(shakeAnimation);// <-- apply
                passwordInput.setFocusable(true);
            }


        }
    }
    /**
     * Appends, in order: appFor, deviceid (the ANDROID_ID), platform, intDEVICE_ID, appVersion,
     * osVersion and serverRegID. If the package lookup throws NameNotFoundException, intDEVICE_ID
     * is left out and appVersion falls back to "undefined".
     */
    void addDeviceInfo(ArrayList<NameValuePair> MultiPairs) {
        String androidId,appVers = null,appRevNum=null;

        MultiPairs.add(new BasicNameValuePair("appFor", "mpdesk"));
        androidId = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);

        MultiPairs.add(new BasicNameValuePair("deviceid", androidId));
        MultiPairs.add(new BasicNameValuePair("platform", "Android"));
        try {
            appVers = String.valueOf(getPackageManager()
                    .getPackageInfo(getPackageName(), 0).versionCode);
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);

            // Each pass overwrites appRevNum, so only the hash code of the last signature is sent,
            // or "NA" when there is none.
            for (Signature signature : info.signatures) {
                appRevNum=String.valueOf(signature.hashCode());
            }

            if(appRevNum==null)
            {
                appRevNum="NA";
            }
            MultiPairs.add(new BasicNameValuePair("intDEVICE_ID", appRevNum));


        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if(appVers==null)
        {
            appVers="undefined";
        }
        MultiPairs.add(new BasicNameValuePair("appVersion", appVers));
        MultiPairs.add(new BasicNameValuePair("osVersion",
                android.os.Build.VERSION.RELEASE));

        AppUtils2.logError("ApplicationInfo", NotificationHelper.defaultValue);
        // Uses the in-memory token unless it is "NA"; for example, after a restart where
        // onNewToken has not run yet and the field reads "NA", the token saved under "serverRegId"
        // is sent instead.
        MultiPairs.add(
                new BasicNameValuePair("serverRegID",
                        NotificationHelper.defaultValue.equals("NA") ?
                                AppUtils2.getDefaultString("serverRegId",this) :
                                NotificationHelper.defaultValue));

    }
}
